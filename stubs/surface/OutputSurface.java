// Stand-in (compile only) for a library internal that DispatchTask names OutputSurface;
// no registry serves it under this name. Only the members those kinds use.
package surface;

public class OutputSurface {
    public <T> T obtain(Object a0, Object a1) { return null; }
}
