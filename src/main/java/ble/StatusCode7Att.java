/*
 * Holds status code 7 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode7Att extends BaseStatusCode {
    public static final StatusCode7Att INSTANCE = new StatusCode7Att(7, 0, 0);

    public StatusCode7Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
