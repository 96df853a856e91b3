// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// a video renderer's decoder, flushed from its callback thread.
package app.video;

import android.media.MediaCodec;

public final class FrameHost {
    public MediaCodec renderer;
}
