/*
 * Holds status code 1 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode1Att extends BaseStatusCode {
    public static final StatusCode1Att INSTANCE = new StatusCode1Att(1, 0, 0);

    public StatusCode1Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
