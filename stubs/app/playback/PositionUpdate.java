// Stand-in for the media player library's event runnables (media3, not on Maven Central): an
// underrun report (position, buffer in ms, elapsed ms) or a release event, handed to the event
// handler's listener when run.
package app.playback;

import app.dispatch.SessionHolder;

public final class PositionUpdate implements Runnable {
    public final SessionHolder target;
    public final int position;
    public final long bufferMs;
    public final long elapsedMs;
    public final PlaybackEvent event;

    public PositionUpdate(SessionHolder target, int position, long bufferMs, long elapsedMs) {
        this.target = target;
        this.position = position;
        this.bufferMs = bufferMs;
        this.elapsedMs = elapsedMs;
        this.event = null;
    }

    public PositionUpdate(SessionHolder target, PlaybackEvent event, int position) {
        this.target = target;
        this.position = position;
        this.bufferMs = 0L;
        this.elapsedMs = 0L;
        this.event = event;
    }

    @Override
    public void run() {
        if (target.listener != null) {
            target.listener.accept(this);
        }
    }
}
