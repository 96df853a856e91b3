// Stand-in for the Qualcomm GAIA client library's link holder (not served by any registry): ble.LeConnection keeps
// its read and write characteristics in one (kind 15) and hands one holding itself to its GattConnection.
package cache;

import android.bluetooth.BluetoothGattCharacteristic;

public final class CharacteristicCache {
    public final int kind;
    public final Object owner;
    public BluetoothGattCharacteristic readCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;

    public CharacteristicCache(int kind) {
        this.kind = kind;
        this.owner = null;
    }

    public CharacteristicCache(Object owner) {
        this.kind = 0;
        this.owner = owner;
    }
}
