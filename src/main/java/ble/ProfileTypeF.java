/*
 * Declares one shared instance, TYPE_F, whose three ints go straight to the BaseStatusCode
 * constructor.
 */
package ble;

public final class ProfileTypeF extends BaseStatusCode {

    public static final ProfileTypeF TYPE_F = new ProfileTypeF(0x22, 0, 0x2);

    public ProfileTypeF(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
