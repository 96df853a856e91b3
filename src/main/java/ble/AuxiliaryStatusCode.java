/*
 * A BaseStatusCode subclass with one shared instance built from 0xff, 0 and 0.
 */
package ble;

public final class AuxiliaryStatusCode extends BaseStatusCode {
    public static final AuxiliaryStatusCode INSTANCE = new AuxiliaryStatusCode(0xff, 0, 0);

    public AuxiliaryStatusCode(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
