// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// the event the player's listeners get when the video size changes.
package app.player.core;

import media.decoder.VideoSize;

public final class VideoSizeEvent {
    public final VideoSize videoSize;

    public VideoSizeEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }
}
