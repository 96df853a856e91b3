/*
 * Event reporting the status of a characteristic write; the characteristic argument is accepted,
 * but only the non-null status is stored.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import ble.BaseStatusCode;

import checks.Preconditions;

public final class CharacteristicWritten extends GattEvent {
    public final BaseStatusCode status;

    public CharacteristicWritten(BaseStatusCode baseStatusCode, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        Preconditions.checkParameter("status", baseStatusCode);
        this.status = baseStatusCode;
    }
}
