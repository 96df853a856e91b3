package thread.dispatch;

/**
 * The thread on which calls are dispatched.
 */
public enum ExecutionThread {
    /**
     * Returned by ThreadDispatcher.getThread unless an implementation overrides it.
     */
    UI_THREAD,
    BACKGROUND
}
