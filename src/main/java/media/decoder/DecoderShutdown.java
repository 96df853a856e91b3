/*
 * Shuts a ScreenSyncDecoder down in two stages: kind 0, which close posts to the decoder thread,
 * releases the codec, posts kind 1 to the main thread and quits the decoder looper safely; any
 * other kind releases the surface and texture, then reports null to the callback.
 */
package media.decoder;

public final class DecoderShutdown implements Runnable {
    public final ResultCallback callback;
    public final ScreenSyncDecoder decoder;
    public final int kind;

    public DecoderShutdown(ScreenSyncDecoder decoder, ResultCallback resultCallback, int kind) {
        this.kind = kind;
        this.decoder = decoder;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScreenSyncDecoder decoder = this.decoder;
                decoder.releaseCodec();
                decoder.mainHandler.post(new DecoderShutdown(decoder, this.callback, 1));
                decoder.decoderThread.quitSafely();
                return;
            default:
                this.decoder.surface.release();
                this.decoder.texture.release();
                this.callback.onResult(null);
                return;
        }
    }
}
