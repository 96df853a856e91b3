package callback;

/**
 * A callback that receives a single object.
 */
public interface ObjectCallback {
    /**
     * Called with the event object.
     *
     * @param event The event data passed to the callback.
     */
    void accept(Object event);
}
