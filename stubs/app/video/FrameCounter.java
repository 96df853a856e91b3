// Stand-in (compile only) for a library internal that DispatchTask names FrameCounter;
// no registry serves it under this name. Only the members those kinds use.
package app.video;

public class FrameCounter {
    public int pendingFrames;
}
