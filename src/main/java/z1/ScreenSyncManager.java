package z1;

import com.android.fiiosync.ui.SyncController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import d2.StreamSession;
import y1.ControlSender;

/**
 * Process-wide holder of the command session, the handler for the player's commands and the
 * connection listeners.
 */
public class ScreenSyncManager {
    public StreamSession session;
    public SyncController.Callback dataCallback;
    public final List<ControlSender.ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public static final class ScreenSyncManagerHolder {
        public static final ScreenSyncManager INSTANCE = new ScreenSyncManager();
    }
}
