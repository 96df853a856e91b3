package callbacks;

import app.log.Logger2;

/**
 * Takes the outcome of a call the app sends to the Dart side. The calls that use it need no
 * answer, so a failure is only logged; kind says which call it belongs to.
 */
public final class Reply {
    public final int kind;

    public Reply(int kind) {
        this.kind = kind;
    }

    public void error(Throwable error) {
        Logger2.warn("FlutterApi", "call " + kind + " failed: " + error.getMessage());
    }
}
