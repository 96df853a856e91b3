package app.player.watch;

import java.util.function.Consumer;

/**
 * One holder for several small jobs; kind tells them apart: 28 wraps a command's result callback
 * (owner) with the parser of its reply (lock), 10 holds the inline parser's delimiter processors
 * (owner) and link references (lock); for a renderer's events owner is the renderer, and the
 * wake and Wi-Fi lock holders keep their lock in lock.
 */
public class ResponseCallbackWrapper {
    public final int kind;
    public final Object owner;
    public Object lock;
    public final boolean flag;

    public ResponseCallbackWrapper(int kind) {
        this(null, null, kind, false);
    }

    public ResponseCallbackWrapper(Object owner, Object lock, int kind, boolean flag) {
        this.owner = owner;
        this.lock = lock;
        this.kind = kind;
        this.flag = flag;
    }

    /** Hands event to every listener that takes events (a Consumer). */
    public static void notifyListeners(Iterable<?> listeners, Object event) {
        for (Object listener : listeners) {
            if (listener instanceof Consumer) ((Consumer<Object>) listener).accept(event);
        }
    }
}
