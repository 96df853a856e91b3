// Stand-in for a cache of CameraX camera-pipe internals (not served at the version this build uses), built lazily by its owner (kind 15).
package cache;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheStore {
    public final int kind;
    public final ConcurrentHashMap<Object, Object> entries = new ConcurrentHashMap<>();

    public CacheStore(byte unused, int kind) {
        this.kind = kind;
    }
}
