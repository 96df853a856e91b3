/*
 * Declares one shared instance, TYPE_A, built from three ints passed to BaseStatusCode.
 */
package ble;

public final class ProfileTypeA extends BaseStatusCode {

    public static final ProfileTypeA TYPE_A = new ProfileTypeA(46, 0, 0x2);

    public ProfileTypeA(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
