/*
 * Declares one shared instance, TYPE_G, built from three ints passed to BaseStatusCode.
 */
package ble;

public final class ProfileTypeG extends BaseStatusCode {

    public static final ProfileTypeG TYPE_G = new ProfileTypeG(0, 0, 0x2);

    public ProfileTypeG(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
