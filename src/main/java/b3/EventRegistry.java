package b3;

import java.util.ArrayList;
import java.util.List;

/** The device screens open at the moment, in the order they registered. */
public final class EventRegistry {
    private static final EventRegistry INSTANCE = new EventRegistry();
    public final List<Object> screens = new ArrayList<>();

    public static EventRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object screen) {
        if (!screens.contains(screen)) screens.add(screen);
    }

    public synchronized void unregister(Object screen) {
        screens.remove(screen);
    }
}
