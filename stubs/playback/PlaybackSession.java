// Stand-in (compile only) for a library internal that MultiTaskRunnable names PlaybackSession;
// no registry serves it under this name. Only the members those kinds use.
package playback;

public class PlaybackSession {
    public Object events;
    public <T> T dispose() { return null; }
}
