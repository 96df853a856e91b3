/*
 * Declares one shared instance, TYPE_B, whose three ints go straight to the BaseStatusCode
 * constructor.
 */
package ble;

public final class ProfileTypeB extends BaseStatusCode {

    public static final ProfileTypeB TYPE_B = new ProfileTypeB(0x23, 0, 0x2);

    public ProfileTypeB(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
