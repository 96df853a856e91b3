// Stand-in (compile only) for a library internal that SurfaceReleaser names SurfaceManager;
// no registry serves it under this name. Only the members those kinds use.
package surfaces;

public class SurfaceManager {
    public Object slot;
    public Object surfaces;
}
