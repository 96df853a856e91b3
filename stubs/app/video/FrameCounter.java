// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// frames queued for release and not yet released.
package app.video;

public final class FrameCounter {
    public int pendingFrames;
}
