/*
 * Requests a connection priority on the BluetoothGatt using the value of the given PowerMode. It
 * is built with waitsForResponse false and keeps the base defaults, so acceptsResult matches no
 * event and its callback ignores its input.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;

import ble.PowerMode;

import checks.Preconditions;

public final class RequestPriorityOp extends GattOperation {
    public final PowerMode priority;

    public RequestPriorityOp(PowerMode powerMode) {
        super(false);
        Preconditions.checkNotNullParam("priority", powerMode);
        this.priority = powerMode;
    }

    @Override
    public final boolean execute(DeviceConnection deviceConnection) {
        Preconditions.checkNotNullParam("gatt", deviceConnection);
        PowerMode priority = this.priority;
        Preconditions.checkNotNullParam("priority", priority);
        BluetoothGatt bluetoothGatt = (BluetoothGatt) deviceConnection.application;
        if (bluetoothGatt != null) {
            return bluetoothGatt.requestConnectionPriority(priority.getValue());
        }
        return false;
    }
}
