/*
 * Singleton UUID for short form "00001103"; GattConfig and LeConnection.setState use it for the
 * write characteristic.
 */
package ble;

public final class WriteCharacteristicUuid extends UuidConstant {
    public static final WriteCharacteristicUuid INSTANCE = new WriteCharacteristicUuid("00001103", "-d102-11e1-9b23-00025b00a5a5");

    public WriteCharacteristicUuid(String str, String str2) {
        super(str, str2);
    }
}
