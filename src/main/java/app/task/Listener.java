package app.task;

/** Holder whose callback gets the state and payload that DispatchTask kind 0 forwards. */
public final class Listener {
    public EventListener callback;
}
