// Stand-in (compile only) for a library internal that SurfaceReleaser names CloseResult;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class CloseResult {
}
