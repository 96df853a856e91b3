// Stand-in (compile only) for a library internal that SurfaceReleaser names SurfaceSlot;
// no registry serves it under this name. Only the members those kinds use.
package surfaces;

public class SurfaceSlot {
    public Object active;
    public Object target;
    public <T> T release(Object a0, Object a1) { return null; }
}
