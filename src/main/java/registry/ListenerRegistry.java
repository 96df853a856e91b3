package registry;

import java.util.ArrayList;
import java.util.List;

/** The screens that listen to the connected BLE device; one registry for the process. */
public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public final List<Object> listeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }
}
