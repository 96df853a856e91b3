package mc;

/**
 * Receives the result of a queued task. kind picks what is done with it: 18, the delete of a
 * simultaneous-interpretation record, whose screen has already closed, so the result is dropped;
 * 25, the USB OTA driver's progress listener for its task (owner).
 */
public final class ResultSink {
    public final int kind;

    public Object owner;

    public ResultSink(int kind) {
        this.kind = kind;
    }

    public ResultSink(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onResult(Object result) {
    }
}
