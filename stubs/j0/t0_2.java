// Stand-in (compile only) for a library internal that MultiTypeAdapter names t0_2;
// no registry serves it under this name. Only the members those kinds use.
package j0;

public class t0_2 {
    public <T> T close() { return null; }
}
