// Stand-in (compile only) for a library internal that SurfaceReleaser names SurfaceEntry;
// no registry serves it under this name. Only the members those kinds use.
package surfaces;

public class SurfaceEntry {
    public <T> T close() { return null; }
}
