/*
 * Holds status code 134 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode134Att extends BaseStatusCode {
    public static final StatusCode134Att INSTANCE = new StatusCode134Att(134, 0, 0);

    public StatusCode134Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
