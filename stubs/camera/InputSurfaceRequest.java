// Stand-in (compile only) for a library internal that DispatchTask names InputSurfaceRequest;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class InputSurfaceRequest {
    public boolean primary;
    public Object size;
    public <T> T provide(Object a0, Object a1, Object a2) { return null; }
}
