package xc;

import android.widget.Toast;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ui.DeviceActivity;

import ed.DevicesFragment;
import m3.DeviceSession;
import polling.PollingTask;

/**
 * Start-up work of a screen, picked by kind:
 * 2: a device screen came to the front (DeviceActivity.onStart, on the background executor): it
 * takes the link events and, while the RFCOMM link is up, starts the keep-alive polling;
 * 3: the linker could not reach the typed address (LinkerMessageHandler, on the UI thread).
 */
public final class DeviceStartTask implements Runnable {
    /** Keep-alive period of a connected device. */
    public static final long KEEP_ALIVE_MS = 5000;
    private final int kind;
    private final Object target;

    public DeviceStartTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 2) {
            DeviceActivity<?> activity = (DeviceActivity<?>) target;
            activity.connection.listener = activity.viewModel;
            activity.connection.state = activity.viewModel;
            activity.connection.screenHandler = activity.handler;
            DeviceSession session = activity.viewModel.deviceSession;
            session.callback = activity.viewModel.sessionCallback;
            if (activity.connection.service != null && activity.connection.service.stateNotifier.connected) {
                if (session.pollingTask != null) {
                    session.pollingTask.stopped = true;
                }
                session.pollingTask = new PollingTask(activity.handler, KEEP_ALIVE_MS);
                session.pollingTask.start();
            }
        } else if (kind == 3) {
            DevicesFragment fragment = (DevicesFragment) target;
            Toast.makeText(fragment.requireActivity(), R.string.bt_connect_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
