package app.audioplayer;

/**
 * One player of the audio players plugin: its event stream and its platform player, which reports
 * positions once prepared.
 */
public final class PlaybackSession {
    public final PlayerEventSink events;
    public PositionTracker tracker;
    public boolean prepared;
    public boolean hasPositionTracker;

    public PlaybackSession(PlayerEventSink events) {
        this.events = events;
    }

    /** Releases the platform player; the session reports no position afterwards. */
    public void dispose() {
        PositionTracker current = tracker;
        tracker = null;
        prepared = false;
        hasPositionTracker = false;
        if (current != null) {
            current.release();
        }
    }
}
