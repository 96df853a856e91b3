// Stand-in for CameraX internals (the app code names them; the real classes are not public API):
// the registry's entries, guarded by lock.
package app.common;

import java.util.HashMap;

public final class EntryRegistry {
    public final Object lock = new Object();
    public final HashMap<Object, Object> entries = new HashMap<>();
}
