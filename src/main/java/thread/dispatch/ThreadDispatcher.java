package thread.dispatch;

/**
 * Supplies the dispatch target and the thread on which calls are dispatched.
 */
public interface ThreadDispatcher {
    /** Gets the thread on which calls are dispatched; the UI thread by default. */
    default ExecutionThread getThread() {
        // Implementations that need background dispatch must override this to return BACKGROUND.
        return ExecutionThread.UI_THREAD;
    }

    /** Gets the dispatch target. */
    app.topic.TopicKey getExecutor();
}
