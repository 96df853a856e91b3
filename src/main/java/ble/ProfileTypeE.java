/*
 * Declares one shared instance, TYPE_E, whose three ints go straight to the BaseStatusCode
 * constructor.
 */
package ble;

public final class ProfileTypeE extends BaseStatusCode {

    public static final ProfileTypeE TYPE_E = new ProfileTypeE(0x40, 0, 0x2);

    public ProfileTypeE(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
