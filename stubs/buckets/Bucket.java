// Stand-in for the Qualcomm GAIA client library (not served by any registry): one topic's entry in the
// publication manager, the event buses published on it and the subscribers waiting for it.
package buckets;

import java.util.List;

public final class Bucket {
    public final List subscribers;
    public final List pending;

    public Bucket(List subscribers, List pending) {
        this.subscribers = subscribers;
        this.pending = pending;
    }
}
