/*
 * Carries one device event and, when a listener is handed to onResult, calls the matching
 * BluetoothScanCallback method with its stored fields. Each constructor fills only the fields for
 * its case and leaves the rest at null or 0.
 */
package app.gatt;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import app.dispatch3.BluetoothScanCallback;
import app.dispatch3.Callback2;

/**
 * A device event handed by MainThreadDispatcher to each registered BluetoothScanCallback: kind 15
 * is data received on a characteristic, kind 20 a device found with its rssi.
 */
public final class CharacteristicChangedEvent implements Callback2 {
    public final BluetoothDevice device;
    public final UUID uuid;
    public final byte[] value;
    public final int rssi;
    public final int kind;

    /**
     * Data constructor: rssi stays 0, so use it for kinds other than 20, or onDeviceFound would
     * report an rssi of 0.
     */
    public CharacteristicChangedEvent(BluetoothDevice device, UUID uuid, byte[] value, int kind) {
        this.device = device;
        this.uuid = uuid;
        this.value = value;
        this.rssi = 0;
        this.kind = kind;
    }

    /**
     * Scan constructor: uuid and value are null, so pass it kind 20; any other kind would call
     * onDataReceived with nulls.
     */
    public CharacteristicChangedEvent(BluetoothDevice device, int rssi, int kind) {
        this.device = device;
        this.uuid = null;
        this.value = null;
        this.rssi = rssi;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object listener) {
        // Only kind 20 is tested, so every other kind, not just 15, goes to onDataReceived; a
        // listener that is not a BluetoothScanCallback throws ClassCastException.
        if (this.kind == 20) {
            ((BluetoothScanCallback) listener).onDeviceFound(this.device, this.rssi);
        } else {
            ((BluetoothScanCallback) listener).onDataReceived(this.device, this.uuid, this.value);
        }
    }
}
