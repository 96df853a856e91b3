// Stand-in for media3's DefaultBandwidthMeter (not served by Maven Central): its state.
package app.bandwidth;

public final class NetworkMonitor {
    public final MonitorState state = new MonitorState();
}
