// Stand-in (compile only) for a library internal that TaggedCallback names SurfaceRequest;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class SurfaceRequest {
    public Object size;
    public <T> T markNotProvided() { return null; }
    public <T> T provideSurface(Object a0, Object a1, Object a2) { return null; }
}
