// Stand-in for the media player library's audio sink internals (media3, not on Maven Central): the
// state KeepAliveHandler's playback kinds read. pipe.c is the output frame size (-1 unknown) and
// pipe.f the position holder.
package app.playback;

import app.flow.Session;

import java.util.concurrent.atomic.AtomicInteger;

public final class PlayerCore {
    public static final AtomicInteger activeCount = new AtomicInteger();

    public static final class Pipe {
        public int c = -1;
        public Object f = new TimestampHolder();
    }

    public SessionEntry currentEntry;
    public Session session;
    public final Pipe pipe = new Pipe();
    public TrackInfo trackInfo;
    public long startRealtime;
    public boolean ready;
    public boolean finished;
}
