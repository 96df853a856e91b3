/*
 * Holds status code 0xfe, which is 254, as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class SupplementaryStatusCode extends BaseStatusCode {
    public static final SupplementaryStatusCode INSTANCE = new SupplementaryStatusCode(0xfe, 0, 0);

    public SupplementaryStatusCode(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
