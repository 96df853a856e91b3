// Stand-in for media3's ListenerSet (androidx.media3 is not served by Maven Central): its listeners
// in a copy-on-write set, its handler, and sending one event to every listener.
package app.player.watch;

import app.callback.Callback;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ConnectRetryTask {
    public final CopyOnWriteArraySet<Object> entries = new CopyOnWriteArraySet<>();
    public final RetryHandler retryHandler;

    public ConnectRetryTask(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    /** Runs event on each listener; eventFlag -1 is an event without a flag. */
    public void schedule(int eventFlag, Callback event) {
        for (Object listener : entries) {
            event.invoke(listener);
        }
    }

    /** Releases the set: no listener hears a later event. */
    public void flush() {
        entries.clear();
    }
}
