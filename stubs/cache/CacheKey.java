// Stand-in for Glide's bitmap-pool Poolable key: offer() returns a spare key to its pool.
package cache;

public interface CacheKey {
    void offer();
}
