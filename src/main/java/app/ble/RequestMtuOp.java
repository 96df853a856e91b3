/*
 * Asks the device for a 512-byte ATT MTU through the connection's BluetoothGatt and completes on
 * an MtuChanged event, passing the result to the given callback.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;

import kotlin.jvm.functions.Function1;

import checks.Preconditions;

public final class RequestMtuOp extends GattOperation {
    public final Function1 callback;
    public final int mtu;

    public RequestMtuOp(Function1 callback) {
        super(true);
        this.mtu = 512;
        this.callback = callback;
    }

    @Override
    public final boolean execute(DeviceConnection deviceConnection) {
        Preconditions.checkNotNullParam("gatt", deviceConnection);
        BluetoothGatt bluetoothGatt = (BluetoothGatt) deviceConnection.application;
        if (bluetoothGatt != null) {
            // A true result only means the request was sent. The peer may settle on a smaller MTU,
            // which the MtuChanged event reports.
            return bluetoothGatt.requestMtu(this.mtu);
        }
        return false;
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final boolean isSameOperation(GattOperation gattOperation) {
        return gattOperation instanceof RequestMtuOp;
    }

    @Override
    public final boolean acceptsResult(GattEvent event) {
        return event instanceof MtuChanged;
    }
}
