// Stand-in for media3's DefaultAnalyticsCollector (androidx.media3 is not served by Maven Central):
// the event time of the current reading period, and sending an event with it to the listeners.
package app.session;

public abstract class EventQueue {
    public tracking.PeriodQueueTracker queueTracker = new tracking.PeriodQueueTracker();
    public player.ExoPlayerImpl player;
    public app.player.watch.ConnectRetryTask dispatcher;

    public abstract RecordKey currentEventTime();

    public abstract void sendEvent(RecordKey eventTime, int eventFlag, Object event);
}
