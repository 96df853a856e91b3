// Stand-in for media3 RTSP's RtspClient (package-private in media3): the session state the reply handler
// (app.dispatch.DispatchTask kind 18) reads and moves on. State -1 idle, 0 init, 1 ready, 2 playing.
package rtsp;

import android.net.Uri;
import android.util.SparseArray;
import app.state.TaskDispatcher;
import com.google.common.collect.ImmutableList;

public abstract class StreamClient {
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public final RequestSender messageSender = new RequestSender(this);
    public final String userAgent;
    public final SessionListener sessionListener;
    public final PlaybackListener playbackListener;
    public MessageSender messageChannel;
    public Uri uri;
    public RtspCredentials authInfo;
    public TaskDispatcher authHeader;
    public boolean authAttempted;
    public int state = -1;
    public String sessionId;
    public long sessionTimeoutMs = 60000;
    public long pendingSeekPositionUs = -9223372036854775807L;
    public KeepAliveMonitor keepAliveMonitor;

    protected StreamClient(Uri uri, String userAgent, SessionListener sessionListener, PlaybackListener playbackListener) {
        this.uri = uri;
        this.userAgent = userAgent;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        this.authInfo = RtspMessages.parseUserInfo(uri);
    }

    /** Sends the SETUP of the next track, or PLAY once all are set up. */
    public abstract void continueSetup();

    public static void dispatchError(StreamClient client, Throwable error) {
        client.sessionListener.onError(error.getMessage() == null ? "" : error.getMessage(), error);
    }

    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionUs, ImmutableList trackTimings);
    }
}
