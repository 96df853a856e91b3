package app.reply;

import java.util.concurrent.ConcurrentHashMap;

/** Entries the host keeps by id: of() looks one up, remove() drops it. */
public final class Reply {
    private static final ConcurrentHashMap<String, Object> ENTRIES = new ConcurrentHashMap<>();

    private Reply() {
    }

    public static void put(String key, Object value) {
        ENTRIES.put(key, value);
    }

    public static Object of(Long id) {
        return id == null ? null : ENTRIES.get(String.valueOf(id));
    }

    public static void remove(String key) {
        ENTRIES.remove(key);
    }
}
