/*
 * Opens the GATT link for a queue's device at most once. It connects only while the queue is open
 * and not yet connected, and only when no BluetoothGatt is stored on the DeviceConnection yet. The
 * new BluetoothGatt goes into the connection's application field, which the GattOperation
 * subclasses read in execute.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;

import app.gatt.GattCallbacks;

public final class ConnectGattTask implements Runnable {
    public final BleGattQueue callback;
    public final boolean autoConnect;
    public final Context context;

    public ConnectGattTask(BleGattQueue bleGattQueue, Context context, boolean autoConnect) {
        this.callback = bleGattQueue;
        this.context = context;
        this.autoConnect = autoConnect;
    }

    @Override
    public final void run() {
        BleGattQueue queue = this.callback;
        if (queue.open && !queue.connected) {
            DeviceConnection connection = queue.gatt;
            // The null check keeps a repeated run from opening a second BluetoothGatt over one
            // already stored.
            if ((BluetoothGatt) connection.application == null) {
                BluetoothDevice device = (BluetoothDevice) connection.device;
                GattCallbacks operations = (GattCallbacks) connection.operations;
                Handler handler = (Handler) connection.handlerThread;
                // Transport 2 requests LE. GATT callbacks go to the GattCallbacks on the "-ble"
                // handler.
                connection.application = device.connectGatt(
                        this.context, 
                        this.autoConnect, 
                        operations, 
                        2, 
                        0, 
                        handler
                );
            }
        }
    }
}
