// Stand-in (compile only) for a library internal that BackgroundTask names PlaybackSession;
// no registry serves it under this name. Only the members those kinds use.
package pq;

public class PlaybackSession {
    public Object eventSink;
    public Object hasPositionTracker;
    public Object prepared;
    public Object tracker;
}
