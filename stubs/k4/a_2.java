// Stand-in for media3's CuesResolver (androidx.media3.extractor.text, not served by Maven Central):
// the resolver interface SegmentIndex implements.
package k4;

import com.google.common.collect.ImmutableList;

public interface a_2 {
    long a(long timeUs);

    ImmutableList b(long timeUs);

    long c(long timeUs);

    void clear();

    boolean d(n5.a_2 cues, long timeUs);

    void e(long timeUs);
}
