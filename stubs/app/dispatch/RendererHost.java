// Stand-in (compile only) for a library internal that SurfaceReleaser, TaggedCallback names RendererHost;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class RendererHost {
    public Object slot;
    public Object surfaces;
}
