// Stand-in for media3's TimestampAdjuster (androidx.media3 is not served by the registries reached
// here) under the app's name: the offset and last timestamp its TS readers read.
package app.player.watch;

public final class MediaClock {
    /** media3's C.TIME_UNSET. */
    public static final long TIME_UNSET = -9223372036854775807L;
    /** A first sample time that asks for no offset. */
    public static final long MODE_NO_OFFSET = Long.MAX_VALUE;

    private final long firstSampleTimestampUs;
    public long offsetUs;
    public long lastTimestampUs = TIME_UNSET;

    public MediaClock(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        this.offsetUs = firstSampleTimestampUs == MODE_NO_OFFSET ? 0 : TIME_UNSET;
    }

    public long getFirstTimestampUs() {
        return firstSampleTimestampUs == MODE_NO_OFFSET ? TIME_UNSET : firstSampleTimestampUs;
    }
}
