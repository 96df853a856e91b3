// Stand-in for CameraX camera-pipe internals (not served at the version this build uses)'s metadata cache: the metadata of each camera id, read on first use on the
// cache's background context.
package app.camera;

import java.util.HashMap;
import java.util.Map;

import app.session.SessionInfo;
import kotlin.coroutines.CoroutineContext;

public abstract class SessionStore {
    public final Map<String, SessionInfo> entries = new HashMap<>();
    public final Threads threads;

    protected SessionStore(Threads threads) {
        this.threads = threads;
    }

    /** Reads the metadata of one camera and keeps it in entries. */
    public final SessionInfo load(String cameraId) {
        SessionInfo info = read(cameraId);
        synchronized (entries) {
            entries.put(cameraId, info);
        }
        return info;
    }

    protected abstract SessionInfo read(String cameraId);

    /** The contexts the camera work runs on. */
    public static final class Threads {
        public final CoroutineContext dispatcher;

        public Threads(CoroutineContext dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
