/*
 * Carries one characteristic change and its value bytes to the BleGattQueue held as a
 * DeviceConnection's callback, for delivery when run() executes. Both modes forward the same pair
 * and do nothing when no callback is set. They differ only in a null check on the value.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import checks.Preconditions;

public final class CharacteristicChangedTask implements Runnable {
    public final BluetoothGattCharacteristic characteristic;
    public final DeviceConnection connection;
    public final int mode;
    public final byte[] value;

    public CharacteristicChangedTask(DeviceConnection deviceConnection, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value, int mode) {
        this.mode = mode;
        this.connection = deviceConnection;
        this.characteristic = bluetoothGattCharacteristic;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BleGattQueue queue = (BleGattQueue) connection.callback;
                if (queue != null) {
                    queue.onCharacteristicChanged(this.characteristic, this.value);
                    return;
                }
                return;
            // Any nonzero mode checks the value first, so a null array fails here instead of
            // reaching onCharacteristicChanged.
            default:
                BleGattQueue gattQueue = (BleGattQueue) connection.callback;
                if (gattQueue != null) {
                    byte[] extractBytes = this.value;
                    Preconditions.checkNotNull(extractBytes);
                    gattQueue.onCharacteristicChanged(this.characteristic, extractBytes);
                    return;
                }
                return;
        }
    }
}
