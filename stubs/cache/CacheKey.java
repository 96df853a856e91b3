// Stand-in (compile only) for a library internal that PlatformChannelHandler names CacheKey;
// no registry serves it under this name. Only the members those kinds use.
package cache;

public class CacheKey {
    public <T> T offer() { return null; }
}
