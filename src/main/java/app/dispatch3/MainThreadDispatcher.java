/*
 * Turns Bluetooth scan callbacks into event objects and delivers each one on the Android main
 * thread. Each overridden callback wraps its arguments in an event and passes it to dispatch.
 * Dispatch wraps that event, along with the shared callbacks list, in a RunnableTask. On the main
 * thread the task runs synchronously; from any other thread it is queued and runs later.
 */
package app.dispatch3;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.UUID;

import app.adapter.AdapterStateEvent;

import app.future.RunnableTask;

import app.gatt.CharacteristicChangedEvent;

public final class MainThreadDispatcher extends BluetoothScanCallback {

    /**
     * The same list is handed to every RunnableTask this dispatcher creates.
     */
    public final ArrayList callbacks = new ArrayList<>();
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread
     * constructed this dispatcher.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onScanStateChanged(boolean isScanning) {
        this.dispatch(new AdapterStateEvent(isScanning));
    }

    @Override
    public final void onDeviceFound(BluetoothDevice device, int rssi) {
        this.dispatch(new CharacteristicChangedEvent(device, rssi, 20));
    }

    @Override
    public final void onDataReceived(BluetoothDevice device, UUID characteristicUuid, byte[] value) {
        this.dispatch(new CharacteristicChangedEvent(device, characteristicUuid, value, 15));
    }

    /** Runs the event right away on the main thread, otherwise posts it to the main looper. */
    public final void dispatch(final Callback2 callback) {
        RunnableTask command = new RunnableTask(this.callbacks, 25, callback);
        // Thread ids are compared to decide between running inline and posting.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            command.run();
        } else {
            this.handler.post(command);
        }
    }
}
