/*
 * Declares one shared instance, TYPE_H, built from three ints passed to BaseStatusCode.
 */
package ble;

public final class ProfileTypeH extends BaseStatusCode {

    public static final ProfileTypeH TYPE_H = new ProfileTypeH(18, 0, 0);

    public ProfileTypeH(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
