// Stand-in (compile only) for a library internal that MultiTypeAdapter names b_2;
// no registry serves it under this name. Only the members those kinds use.
package k0;

public class b_2 {
    public <T> T b(Object a0, Object a1) { return null; }
}
