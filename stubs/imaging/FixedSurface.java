// Stand-in (compile only) for a library internal that ResourceHolder names FixedSurface;
// no registry serves it under this name. Only the members those kinds use.
package imaging;

public class FixedSurface {
    public FixedSurface(Object a0, Object a1, Object a2) {}
    public FixedSurface() {}
}
