// Stand-in for Firebase components' LazySet: providers wait in pending until values is made.
package app.components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Listeners {
    public Set values;
    public final Set pending = ConcurrentHashMap.newKeySet();
}
