/*
 * Starts service discovery on the connection's BluetoothGatt and waits for a ServicesDiscovered
 * event, passing the result to the callback given at construction.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;

import kotlin.jvm.functions.Function1;

import checks.Preconditions;

public final class DiscoverServicesOp extends GattOperation {
    public final Function1 callback;

    public DiscoverServicesOp(Function1 callback) {
        super(true);
        this.callback = callback;
    }

    @Override
    public final boolean execute(DeviceConnection deviceConnection) {
        Preconditions.checkNotNullParam("gatt", deviceConnection);
        BluetoothGatt bluetoothGatt = (BluetoothGatt) deviceConnection.application;
        // Without a BluetoothGatt, as before connectGatt has run, the operation reports failure
        // instead of throwing.
        if (bluetoothGatt != null) {
            return bluetoothGatt.discoverServices();
        }
        return false;
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final boolean isSameOperation(GattOperation gattOperation) {
        // Any other DiscoverServicesOp counts as the same operation, whatever its callback.
        return gattOperation instanceof DiscoverServicesOp;
    }

    @Override
    public final boolean acceptsResult(GattEvent event) {
        return event instanceof ServicesDiscovered;
    }
}
