// Stand-in for media3's DashSegmentIndex (media3 dash is not in this build): the segments of a
// representation by index and time (all times in us).
package segments;

import frames.Frame;

public interface SegmentIndex {
    long firstIndex();

    long firstAvailableIndex(long periodDurationUs, long nowUnixTimeUs);

    long count(long periodDurationUs);

    long availableCount(long periodDurationUs, long nowUnixTimeUs);

    long nextAvailableTime(long periodDurationUs, long nowUnixTimeUs);

    long indexAt(long timeUs, long periodDurationUs);

    long startOf(long segmentNum);

    long durationOf(long segmentNum, long periodDurationUs);

    Frame getFrame(long segmentNum);

    boolean isFixed();
}
