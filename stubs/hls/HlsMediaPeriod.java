// Stand-in for media3's HlsMediaPeriod state (media3 is not in this build): its sample stream
// wrappers, how many are still preparing, and the callback told when it is prepared.
package hls;

import source.TrackGroupArray;

public final class HlsMediaPeriod {
    public SampleStreamWrapper[] sampleStreamWrappers = new SampleStreamWrapper[0];
    public int pendingPrepareCount;
    public TrackGroupArray trackGroups;
    public Callback callback;

    /** media3's MediaPeriod.Callback. */
    public interface Callback {
        void onPrepared(HlsMediaPeriod mediaPeriod);

        void onContinueLoadingRequested(HlsMediaPeriod mediaPeriod);
    }
}
