// Stand-in for Glide 4's option CacheKeyUpdater (shrunk v7): adds an option's value to a cache key digest.
package v7;

import java.security.MessageDigest;

public interface DigestUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest digest);
}
