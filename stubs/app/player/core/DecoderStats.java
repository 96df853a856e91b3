// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// video frame processing offset statistics handed to the player's stats listeners.
package app.player.core;

public final class DecoderStats {
    public final long totalProcessingOffsetUs;
    public final int frameCount;

    public DecoderStats(long totalProcessingOffsetUs, int frameCount) {
        this.totalProcessingOffsetUs = totalProcessingOffsetUs;
        this.frameCount = frameCount;
    }
}
