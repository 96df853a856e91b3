// Stand-in for media3's ListenerSet.Event (not on Maven Central): invoke runs one event on one
// listener.
package app.callback;

public interface Callback {
    void invoke(Object listener);
}
