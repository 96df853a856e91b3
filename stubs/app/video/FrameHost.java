// Stand-in (compile only) for a library internal that DispatchTask names FrameHost;
// no registry serves it under this name. Only the members those kinds use.
package app.video;

public class FrameHost {
    public Object renderer;
}
