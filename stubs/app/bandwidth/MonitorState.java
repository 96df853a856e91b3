// Stand-in for media3's DefaultBandwidthMeter (not served by Maven Central): the network type and
// country it estimates for, its byte counters and samples, and the bandwidth samples it reports.
package app.bandwidth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MonitorState {
    /** media3's default initial bitrate estimate (1 Mbit/s) for a type without its own. */
    public static final long DEFAULT_ESTIMATE = 1000000L;

    public Context context;
    public int lastType;
    public boolean forceUpdate;
    public String countryCode;
    public long detected;
    public int eventCount;
    public long lastEventTime;
    public long accumulatedCount;
    public long sessionCount;
    public long totalCount;
    public final SampleBuffer buffer = new SampleBuffer();
    public final Map<Integer, Long> initialEstimates = new HashMap<>();
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    /** The initial bitrate estimate for a network type. */
    public long mapNetworkType(int networkType) {
        return initialEstimates.getOrDefault(networkType, DEFAULT_ESTIMATE);
    }

    public void report(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        for (Listener listener : listeners) {
            listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
        }
    }
}
