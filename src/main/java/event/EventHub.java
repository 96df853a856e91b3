package event;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands link events to the background parts of the app (the comm service and the services that
 * follow the connection): each registered handler gets the event as a message (what = event,
 * arg1/arg2, obj = data).
 */
public final class EventHub {
    private static final EventHub INSTANCE = new EventHub();
    public final List<Handler> handlers = new ArrayList<>();

    public static EventHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public synchronized void dispatch(Object data, int what, int arg1, int arg2) {
        for (Handler handler : handlers) {
            handler.obtainMessage(what, arg1, arg2, data).sendToTarget();
        }
    }
}
