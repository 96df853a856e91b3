// Stand-in for an unserved library's cache handle (rate-limited fetch).
package store;

public interface CacheHandle {
}
