/*
 * Holds status code 137 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode137Att extends BaseStatusCode {
    public static final StatusCode137Att INSTANCE = new StatusCode137Att(137, 0, 0);

    public StatusCode137Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
