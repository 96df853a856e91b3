package app.bridge;

import java.util.concurrent.ThreadFactory;

/** Creates threads whose name depends on the kind. */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    /** Threads made so far; callers may reset it. */
    public int threadCount;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        switch (kind) {
            // Timeout threads are daemons, so a pending timeout does not keep the process alive.
            case 0: {
                Thread t = new Thread(r, "fg5-ota-timeout");
                t.setDaemon(true);
                return t;
            }
            // Any other kind gets a non-daemon thread with a fixed name.
            default: return new Thread(r, "ExoPlayer:AudioTrackReleaseThread");
        }

    }
}
