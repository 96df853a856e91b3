/*
 * Holds status code 143 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode143Att extends BaseStatusCode {
    public static final StatusCode143Att INSTANCE = new StatusCode143Att(143, 0, 0);

    public StatusCode143Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
