// Stand-in for the Qualcomm GAIA client library's publication manager state (not served by any registry):
// a bucket per topic key, guarded by lock.
package registry;

import androidx.collection.ArrayMap;

import app.topic.TopicKey;
import buckets.Bucket;

public final class SubscriptionRegistry {
    public final Object lock = new Object();
    public final ArrayMap<TopicKey, Bucket> subscriptions = new ArrayMap<>();

    public SubscriptionRegistry(int kind) {
    }
}
