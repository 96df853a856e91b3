/*
 * Holds the state of one Bluetooth device link: the device and session config given at
 * construction, a Handler on the main looper, an optional timeout task, a Connection and a pending
 * PickContext listener. disconnect is the teardown path. The closed flag lets it run only once. It
 * cancels the timeout, drops the connection and then hands the message to the listener on a
 * background executor.
 */
package app.bluetooth.link;

import app.util.AppContext;
import app.dispatch.DispatchTask;
import app.dispatch.HandlerTask;
import app.handlers.ContextHolder;
import app.ota.usb.Connection;
import executor.BackgroundExecutor;
import filepick.PickContext;
import session.model.SessionConfig;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

public final class BluetoothLink {

    public Connection connection;
    // The plugin binding and Pigeon result the version goes to, delivered like a picked path.
    public PickContext listener;
    public final SessionConfig callback;
    public HandlerTask timeoutTask;
    public final BluetoothDevice device;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ContextHolder retryTask = new ContextHolder(11, this);
    public final Application application = AppContext.getApplication();
    public boolean closed;

    public BluetoothLink(BluetoothDevice bluetoothDevice, SessionConfig sessionConfig) {
        device = bluetoothDevice;
        callback = sessionConfig;
    }

    // Tears the link down once and hands the reason to the pending listener.
    public final void disconnect(String msg) {
        // closed is set before any cleanup step, so a nested or repeated call returns at once.
        // Nothing in this class clears it again.
        if (!closed) {
            closed = true;
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                timeoutTask = null;
            }
            // An exception from disconnect() is swallowed so that the connection field is still
            // cleared and the listener is still told.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignored) {
                }
                connection = null;
            }
            // The listener is moved to a local and its field nulled before the task is queued, so
            // this link keeps no reference to it once torn down.
            final PickContext l = listener;
            listener = null;
            if (l != null) {
                BackgroundExecutor.execute(new DispatchTask(l, 12, msg));
            }
        }
    }
}
