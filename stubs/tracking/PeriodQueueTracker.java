// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (not served by Maven
// Central): the media period queue with its playing, reading and current period ids (plain objects),
// and the timeline they were last seen in.
package tracking;

import com.google.common.collect.ImmutableList;

public class PeriodQueueTracker {
    public ImmutableList queue = ImmutableList.of();
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPeriod;
    public Object period;
    public Object timeline;

    /** The period the player is in: the playing period while it is queued, else the queue's head. */
    public static Object findCurrent(Object player, ImmutableList queue, Object playingPeriod, Object period) {
        if (queue.isEmpty()) {
            return null;
        }
        return queue.contains(playingPeriod) ? playingPeriod : queue.get(0);
    }

    public void update(Object timeline) {
        this.timeline = timeline;
    }
}
