/*
 * Declares one shared instance, TYPE_C, built from three ints passed to BaseStatusCode.
 */
package ble;

public final class ProfileTypeC extends BaseStatusCode {

    public static final ProfileTypeC TYPE_C = new ProfileTypeC(55, 0, 0x2);

    public ProfileTypeC(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
