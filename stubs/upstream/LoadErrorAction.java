// Stand-in for media3's Loader.LoadErrorAction (media3 is not in this build): retry or not, and after how long.
package upstream;

public final class LoadErrorAction {
    public final int type;
    public final long retryDelayMillis;
    public final boolean resetErrorCount;

    public LoadErrorAction(int type, long retryDelayMillis, boolean resetErrorCount) {
        this.type = type;
        this.retryDelayMillis = retryDelayMillis;
        this.resetErrorCount = resetErrorCount;
    }

    /** Types 0 (retry) and 1 (retry, resetting the error count) retry. */
    public boolean isRetry() {
        return type == 0 || type == 1;
    }
}
