// Stand-in for CameraX camera-pipe internals (not served at the version this build uses)'s camera open attempt: everything one attempt to open a camera needs; open hands
// it to the camera opener.
package app.camera;

import app.session.SessionInfo;
import app.status.ResultCacheRef;
import app.status.StatusListener;

public final class SessionRequest {
    public final String cameraId;
    public final SessionInfo metadata;
    public final int attempt;
    public final long timestamp;
    public final ResultCacheRef cache;
    public final SessionListener errorListener;
    public final OpenOptions options;
    public final SessionTransport opener;
    public final StatusListener statusListener;
    public final SessionCallback callback;
    public final Object primary;
    public final Object secondary;

    public SessionRequest(String cameraId, SessionInfo metadata, int attempt, long timestamp, ResultCacheRef cache,
            SessionListener errorListener, OpenOptions options, SessionTransport opener, StatusListener statusListener,
            SessionCallback callback, Object primary, Object secondary) {
        this.cameraId = cameraId;
        this.metadata = metadata;
        this.attempt = attempt;
        this.timestamp = timestamp;
        this.cache = cache;
        this.errorListener = errorListener;
        this.options = options;
        this.opener = opener;
        this.statusListener = statusListener;
        this.callback = callback;
        this.primary = primary;
        this.secondary = secondary;
    }

    public Object open() {
        return opener.open(this);
    }
}
