package app.tasks;

import media.decoder.ScreenSyncDecoder;

/**
 * Kind 1: a decoder whose input queue overflowed reports it as its error.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((ScreenSyncDecoder) target).reportError("Decoder input queue overflow");
    }
}
