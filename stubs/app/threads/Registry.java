// Stand-in for the utility library's set of pending thread-task callbacks.
package app.threads;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
    public static final Set<Object> pending = ConcurrentHashMap.newKeySet();
}
