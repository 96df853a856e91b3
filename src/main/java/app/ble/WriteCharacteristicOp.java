/*
 * Writes a byte array to one characteristic with a chosen WriteType and completes on a
 * CharacteristicWritten event. execute calls c() on the optional w_2 before writing. For write
 * types other than NO_RESPONSE it then calls d() after a started write or b() after a failed one.
 * From API 33 the write goes straight to the BluetoothGatt; below that it is posted as a
 * DispatchTask to the "-ble" Handler.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Handler;

import app.camera.OperationCallback;

import ble.WriteType;

import callbacks.DispatchTask;

import kotlin.jvm.functions.Function1;

import checks.Preconditions;

public final class WriteCharacteristicOp extends GattOperation {
    public final BluetoothGattCharacteristic characteristic;
    public final io.flutter.view.w_2 callback;
    public final OperationCallback timeout;
    public final byte[] value;
    public final WriteType writeType;

    public WriteCharacteristicOp(BluetoothGattCharacteristic characteristic,
                                 byte[] value, WriteType writeType,  io.flutter.view.w_2 callback) {
        super(true);
        Preconditions.checkNotNullParam("characteristic", characteristic);
        Preconditions.checkNotNullParam("value", value);
        Preconditions.checkNotNullParam("writeType", writeType);
        this.characteristic = characteristic;
        this.value = value;
        this.writeType = writeType;
        this.callback = callback;
        this.timeout = new OperationCallback(9, this);
    }

    @Override
    public final boolean execute(DeviceConnection deviceConnection) {
        boolean written;
        Preconditions.checkNotNullParam("gatt", deviceConnection);
        io.flutter.view.w_2 callback = this.callback;
        if (callback != null) {
            callback.c();
        }
        BluetoothGattCharacteristic characteristic = this.characteristic;
        Preconditions.checkNotNullParam("characteristic", characteristic);
        byte[] value = this.value;
        Preconditions.checkNotNullParam("value", value);
        WriteType writeType = this.writeType;
        Preconditions.checkNotNullParam("writeType", writeType);
        characteristic.getUuid();
        // On API 33, writeCharacteristic takes the value directly and returns a status code, where
        // 0 means success; a missing BluetoothGatt counts as failure.
        if (Build.VERSION.SDK_INT >= 33) {
            BluetoothGatt bluetoothGatt = (BluetoothGatt) deviceConnection.application;
            if (bluetoothGatt == null || bluetoothGatt.writeCharacteristic(characteristic, value, writeType.getValue()) != 0) {
                written = false;
            } else {
                written = true;
            }
        } else {
            // Handler.post returns true once the task is queued, so written here means the task
            // was scheduled, not that the write itself started.
            written = ((Handler) deviceConnection.handlerThread).post(new DispatchTask(characteristic, value, writeType, deviceConnection, 5));
        }
        // NO_RESPONSE writes get neither d() nor b(), only the c() call made before the write.
        if (writeType != WriteType.NO_RESPONSE) {
            if (written) {
                io.flutter.view.w_2 callback2 = this.callback;
                if (callback2 != null) {
                    callback2.d();
                }
            } else {
                io.flutter.view.w_2 callback3 = this.callback;
                if (callback3 != null) {
                    callback3.b();
                }
            }
        }
        return written;
    }

    /**
     * Returns the OperationCallback built in the constructor, not the w_2.
     */
    @Override
    public final Function1 getCallback() {
        return this.timeout;
    }

    @Override
    public final boolean isSameOperation(GattOperation gattOperation) {
        return gattOperation instanceof WriteCharacteristicOp;
    }

    @Override
    public final boolean acceptsResult(GattEvent event) {
        return event instanceof CharacteristicWritten;
    }
}
