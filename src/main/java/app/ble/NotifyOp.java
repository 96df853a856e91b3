/*
 * Turns on notifications for one characteristic and finishes on a StatusEvent. It enables local
 * delivery on the BluetoothGatt, then writes the enable value into the characteristic's client
 * configuration descriptor. execute returns false at the first step that cannot proceed, so a
 * failed step means no descriptor write. The ReadResponseHandler is stored, while getCallback
 * hands back a separate OperationCallback built around this operation.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

import app.camera.OperationCallback;

import ble.ClientConfigDescriptorUuid;
import ble.ReadResponseHandler;

import java.util.UUID;

import kotlin.jvm.functions.Function1;

import checks.Preconditions;

public final class NotifyOp extends GattOperation {
    public final BluetoothGattCharacteristic characteristic;
    public final boolean enable;
    public final ReadResponseHandler callback;
    public final OperationCallback timeout;

    public NotifyOp(BluetoothGattCharacteristic bluetoothGattCharacteristic, ReadResponseHandler readResponseHandler) {
        super(true);
        this.characteristic = bluetoothGattCharacteristic;
        // The only constructor fixes enable to true.
        this.enable = true;
        this.callback = readResponseHandler;
        this.timeout = new OperationCallback(8, this);
    }

    @Override
    public final boolean execute(DeviceConnection deviceConnection) {
        byte[] value;
        Preconditions.checkNotNullParam("gatt", deviceConnection);
        boolean enable = this.enable;
        if (enable) {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }
        UUID uuid = (UUID) ClientConfigDescriptorUuid.DEFAULT.uuid;
        BluetoothGattCharacteristic bluetoothGattCharacteristic = this.characteristic;
        // A characteristic without the client configuration descriptor cannot notify this way, so
        // the operation fails before touching the BluetoothGatt.
        BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(uuid);
        if (descriptor == null) {
            return false;
        }
        bluetoothGattCharacteristic.getUuid();
        BluetoothGatt bluetoothGatt = (BluetoothGatt) deviceConnection.application;
        // setCharacteristicNotification only affects local delivery; the peer starts sending only
        // after the descriptor write below reaches it.
        if (bluetoothGatt == null || !bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enable)) {
            return false;
        }
        Preconditions.checkNotNull(value);
        descriptor.getUuid();
        descriptor.getCharacteristic().getUuid();
        // From API 33, the value is passed to writeDescriptor, which returns a status code where 0
        // means success. Older releases need the value set on the descriptor first, and their
        // writeDescriptor returns a boolean.
        if (Build.VERSION.SDK_INT >= 33) {
            BluetoothGatt bluetoothGatt2 = (BluetoothGatt) deviceConnection.application;
            if (bluetoothGatt2 == null || bluetoothGatt2.writeDescriptor(descriptor, value) != 0) {
                return false;
            }
        } else {
            descriptor.setValue(value);
            BluetoothGatt bluetoothGatt2 = (BluetoothGatt) deviceConnection.application;
            if (bluetoothGatt2 == null || !bluetoothGatt2.writeDescriptor(descriptor)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Function1 getCallback() {
        return this.timeout;
    }

    @Override
    public final boolean isSameOperation(GattOperation gattOperation) {
        return gattOperation instanceof NotifyOp;
    }

    @Override
    public final boolean acceptsResult(GattEvent event) {
        return event instanceof StatusEvent;
    }
}
