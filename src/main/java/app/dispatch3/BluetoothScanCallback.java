/*
 * Receives Bluetooth scan events. Subclasses must handle found devices and received data; handling
 * scan state changes is optional.
 */
package app.dispatch3;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public abstract class BluetoothScanCallback {
    public abstract void onDeviceFound(BluetoothDevice device, int rssi);
    public abstract void onDataReceived(BluetoothDevice device, UUID uuid, byte[] data);

    public void onScanStateChanged(boolean isScanning) {}
}
