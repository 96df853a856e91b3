package cache;

import java.util.HashMap;
import java.util.Map;

/** Replies the SP3 screen kept from its device during one session; cleared when it closes. */
public final class SessionCache {
    public final Map<Integer, String> entries = new HashMap<>();

    public static final class Holder {
        public static final SessionCache INSTANCE = new SessionCache();
    }
}
