// Stand-in for media3's ExoPlayerImpl (not served by Maven Central): its analytics collector, the
// current video output, video size and format, its listener set and its frame-stats listeners.
package player;

import app.session.EventQueue;

public class ExoPlayerImpl {
    public EventQueue eventQueue;
    public Object currentOutput;
    public ListenerSet listeners;
    public media.decoder.VideoSize videoSize;
    public android.media.MediaFormat videoFormat;
    public Object timeline;
    public android.content.Context context;
    /** Audio session state, kept on a background handler and published in the foreground. */
    public com.google.android.material.datepicker.c_2 own;
    public final java.util.concurrent.CopyOnWriteArrayList<Object> statsListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public boolean playWhenReady;
    public int playWhenReadyReason;

    /** Sets play-when-ready with the reason of the change (3: audio becoming noisy). */
    public void updateState(int reason, boolean playWhenReady) {
        this.playWhenReadyReason = reason;
        this.playWhenReady = playWhenReady;
    }

    /** The current timeline. */
    public Object snapshot() {
        return timeline;
    }

    /** Stand-in for media3's ListenerSet: sends one event to every listener. */
    public abstract static class ListenerSet {
        public abstract void send(int eventFlag, Object event);
    }
}
