// Stand-in for the Qualcomm GAIA client library's BLE GattConnection (not served by any registry): it owns the
// device's BleGattQueue, whose listener holds this connection, and the services found on the device.
package client;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import app.ble.BleGattQueue;
import app.ble.ConnectGattTask;
import app.handlers.ContextHolder;
import bluetooth.device.ConnectionError;
import cache.CharacteristicCache;
import gatt.GattConfig;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GattConnection {
    public final Context context;
    public final BluetoothDevice device;
    public final GattConfig config;
    public final CharacteristicCache listener;
    public Map<UUID, List<BluetoothGattService>> services;
    public BleGattQueue queue;

    public GattConnection(Context context, BluetoothDevice device, GattConfig config, CharacteristicCache listener) {
        this.context = context;
        this.device = device;
        this.config = config;
        this.listener = listener;
    }

    /** Starts connectGatt on the queue's thread; null when the attempt started. */
    public ConnectionError connect(boolean autoConnect) {
        if (queue != null && queue.connected) {
            return ConnectionError.ALREADY_CONNECTED;
        }
        if (queue == null || !queue.open) {
            queue = new BleGattQueue(device, new ContextHolder(0, this));
        }
        queue.handler.post(new ConnectGattTask(queue, context, autoConnect));
        return null;
    }

    /** Closes the device's BluetoothGatt and shuts the queue down; a later connect opens a new one. */
    public void close() {
        if (queue != null) {
            BluetoothGatt gatt = (BluetoothGatt) queue.gatt.application;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            queue.shutdown();
            queue = null;
        }
        services = null;
    }
}
