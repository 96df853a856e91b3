// Stand-in for media3's CuesWithTiming (androidx.media3, not on Maven Central): cues with their start
// time and duration in microseconds (-9223372036854775807 = unset).
package subtitle;

import java.util.List;

public final class TimedCues {
    public final long startTimeUs;
    public final long durationUs;
    public final List cues;

    public TimedCues(long startTimeUs, long durationUs, List cues) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.cues = cues;
    }
}
