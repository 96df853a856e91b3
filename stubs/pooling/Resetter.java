// Stand-in (compile only) for a library internal that SharedAdapter names Resetter;
// no registry serves it under this name. Only the members those kinds use.
package pooling;

public class Resetter {
    public <T> T reset(Object a0) { return null; }
}
