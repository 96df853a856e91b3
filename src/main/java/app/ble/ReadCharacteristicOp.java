/*
 * Reads one characteristic's value through the connection's BluetoothGatt and completes on a
 * CharacteristicEvent, handing results to the ReadCallback. It is tried only once, because
 * getMaxAttempts returns retries instead of the base default of 2.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import ble.ReadCallback;

import kotlin.jvm.functions.Function1;

import checks.Preconditions;

public final class ReadCharacteristicOp extends GattOperation {
    public final ReadCallback callback;
    public final BluetoothGattCharacteristic characteristic;
    public final int retries;

    public ReadCharacteristicOp(BluetoothGattCharacteristic bluetoothGattCharacteristic, ReadCallback callback) {
        super(true);
        this.characteristic = bluetoothGattCharacteristic;
        this.retries = 1;
        this.callback = callback;
    }

    @Override
    public final boolean execute(DeviceConnection deviceConnection) {
        Preconditions.checkNotNullParam("gatt", deviceConnection);
        BluetoothGattCharacteristic characteristic = this.characteristic;
        Preconditions.checkNotNullParam("characteristic", characteristic);
        characteristic.getUuid();
        BluetoothGatt bluetoothGatt = (BluetoothGatt) deviceConnection.application;
        // Returns readCharacteristic's own result, which says only whether the read was started;
        // the value arrives later as an event. A missing BluetoothGatt gives false.
        if (bluetoothGatt != null) {
            return bluetoothGatt.readCharacteristic(characteristic);
        }
        return false;
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final int getMaxAttempts() {
        return this.retries;
    }

    @Override
    public final boolean isSameOperation(GattOperation gattOperation) {
        // Any two reads count as the same operation, even for different characteristics.
        return gattOperation instanceof ReadCharacteristicOp;
    }

    @Override
    public final boolean acceptsResult(GattEvent event) {
        return event instanceof CharacteristicEvent;
    }
}
