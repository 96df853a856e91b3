/*
 * Runs an action chosen by constructor mode against a DeviceConnection's callback. Modes 0 to 2 do
 * nothing, and any other mode tells the BleGattQueue stored as that callback that a listener was
 * added.
 */
package app.ble;

public final class CallbackRunnable implements Runnable {
    public final DeviceConnection connection;
    public final int mode;

    /**
     * The single-argument form picks mode 3, which falls to the default branch and so calls
     * onListenerAdded.
     */
    public CallbackRunnable(DeviceConnection connection) {
        this.mode = 3;
        this.connection = connection;
    }

    public CallbackRunnable(DeviceConnection connection, int unused, int unused2) {
        this.mode = 0;
        this.connection = connection;
    }

    public CallbackRunnable(DeviceConnection connection, int unused, int unused2, int unused3, int mode) {
        this.mode = mode;
        this.connection = connection;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Modes 0 to 2 only read the callback and do nothing else.
                Object callback = this.connection.callback;
                return;
            }
            case 1: {
                Object callback = this.connection.callback;
                return;
            }
            case 2: {
                Object callback = this.connection.callback;
                return;
            }
            default:
                // The cast throws ClassCastException if callback holds something other than a
                // BleGattQueue, as in the mode 5 download layout, where it is an AtomicInteger.
                BleGattQueue gattQueue = (BleGattQueue) connection.callback;
                if (gattQueue != null) {
                    gattQueue.onListenerAdded();
                }
                return;
        }
    }
}
