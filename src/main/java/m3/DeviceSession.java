package m3;

import polling.PollingTask;
import task.StoppableTask;

/**
 * The one device session of the app: the tasks that run while a device screen is in front
 * (stopped in DeviceActivity.onStop) and the view model that hears connection results.
 */
public final class DeviceSession {
    private static final DeviceSession INSTANCE = new DeviceSession();

    public interface Callback {
        /** A device connected (true) or its connection ended or failed (false). */
        void onSessionChanged(int deviceType, boolean connected);
    }

    public StoppableTask stoppableTask;
    public PollingTask pollingTask;
    public Callback callback;

    public static DeviceSession getInstance() {
        return INSTANCE;
    }

    public void notifyChanged(int deviceType, boolean connected) {
        if (callback != null) {
            callback.onSessionChanged(deviceType, connected);
        }
    }
}
