// Stand-in for media3's ExoPlayerImpl (not served by Maven Central): its analytics collector, the
// current video output, video size and format, its listener set and its frame-stats listeners.
package player;

import app.session.EventQueue;

public class Context2 {
    public EventQueue eventQueue;
    public Object currentOutput;
    public ListenerSet listeners;
    public media.decoder.VideoSize videoSize;
    public android.media.MediaFormat videoFormat;
    public final java.util.concurrent.CopyOnWriteArrayList<Object> statsListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Stand-in for media3's ListenerSet: sends one event to every listener. */
    public abstract static class ListenerSet {
        public abstract void send(int eventFlag, Object event);
    }
}
