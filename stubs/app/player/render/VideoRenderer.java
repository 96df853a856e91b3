// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// a video renderer whose event dispatcher hands size changes to its listener.
package app.player.render;

import java.util.function.Consumer;

import media.decoder.VideoSize;

public final class VideoRenderer {
    public final EventDispatcher eventDispatcher = new EventDispatcher();

    public static final class EventDispatcher {
        public Consumer<VideoSize> listener;

        public void videoSizeChanged(VideoSize size) {
            if (listener != null) listener.accept(size);
        }
    }
}
