/*
 * Event reporting the status of a characteristic operation; the value must be non-null, but only
 * the status is stored, not the characteristic or the value.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import ble.BaseStatusCode;

import checks.Preconditions;

public final class CharacteristicEvent extends GattEvent {
    public final BaseStatusCode status;

    public CharacteristicEvent(BaseStatusCode baseStatusCode, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value) {
        Preconditions.checkParameter("status", baseStatusCode);
        Preconditions.checkParameter("value", value);
        this.status = baseStatusCode;
    }
}
