// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// a decoder's counters, handed on with the video-disabled event.
package app.player.core;

public final class DecoderCounters {
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
