package mc;

/**
 * Receives the result of a queued task. kind picks what is done with it: 18, the delete of a
 * simultaneous-interpretation record, whose screen has already closed, so the result is dropped.
 */
public final class ResultSink {
    public final int kind;

    public ResultSink(int kind) {
        this.kind = kind;
    }

    public void onResult(Object result) {
    }
}
