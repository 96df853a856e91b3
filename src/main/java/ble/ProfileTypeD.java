/*
 * Declares one shared instance, TYPE_D, built from three ints passed to BaseStatusCode.
 */
package ble;

public final class ProfileTypeD extends BaseStatusCode {

    public static final ProfileTypeD TYPE_D = new ProfileTypeD(0xfd, 0, 0);

    public ProfileTypeD(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
