// Stand-in for media3's HlsSampleStreamWrapper (media3 is not in this build): once prepared, the
// track groups of one HLS rendition.
package hls;

import source.TrackGroupArray;

public final class SampleStreamWrapper {
    public TrackGroupArray trackGroups;

    /** The track groups are read only once the wrapper is prepared. */
    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("Sample stream wrapper not prepared");
        }
    }
}
