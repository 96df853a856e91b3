// Stand-in for media3's CuesWithTiming (not served by Maven Central): cues a, start b, duration c, end d (all in us).
package n5;

import com.google.common.collect.ImmutableList;

public final class a_2 {
    public final ImmutableList a;
    public final long b;
    public final long c;
    public final long d;

    public a_2(java.util.List cues, long startTimeUs, long durationUs) {
        this.a = ImmutableList.copyOf(cues);
        this.b = startTimeUs;
        this.c = durationUs;
        this.d = (startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L) ? -9223372036854775807L : startTimeUs + durationUs;
    }
}
