// Stand-in for media3's Timeline.Period (media3 is not in this build): one period of the playing
// timeline, filled in by the timeline's getPeriodByUid.
package k3;

public final class PlaybackPeriod {
    public Object uid;
    public int windowIndex;
    public long durationUs = -9223372036854775807L;
    public long positionInWindowUs;
}
