// Stand-in (compile only) for a library internal that DispatchConsumer names StateListener;
// no registry serves it under this name. Only the members those kinds use.
package app.listener;

public class StateListener {
    public <T> T onReset() { return null; }
}
