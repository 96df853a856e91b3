// Stand-in (compile only) for a library internal that ResourceHolder names SurfaceCloser;
// no registry serves it under this name. Only the members those kinds use.
package capture;

public class SurfaceCloser {
    public SurfaceCloser(Object a0, Object a1) {}
    public SurfaceCloser() {}
}
