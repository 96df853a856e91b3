// Stand-in (compile only) for a library internal that MultiTaskRunnable names FrameRequest;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class FrameRequest {
    public Object cancelCompleter;
    public Object resolution;
    public <T> T willNotProvideSurface() { return null; }
}
