package notify;

import media.decoder.ResultCallback;

/**
 * A result callback nobody waits for (kind 8: a decoder session closed by its plugin).
 */
public final class Notifier implements ResultCallback {
    public final int kind;

    public Notifier(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(String message) {
    }
}
