package gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

/** The GATT link of a device upgraded over its own service (types 34, 43, 45, 48). */
public final class GattHolder {
    public BluetoothGatt gatt;
    public BluetoothGattService gattService;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
}
