/*
 * Singleton UUID for short form "00001101"; LeConnection.setState looks up the read characteristic
 * by it.
 */
package ble;

public final class ReadCharacteristicUuid extends UuidConstant {
    public static final ReadCharacteristicUuid INSTANCE = new ReadCharacteristicUuid("00001101", "-d102-11e1-9b23-00025b00a5a5");

    public ReadCharacteristicUuid(String str, String str2) {
        super(str, str2);
    }
}
