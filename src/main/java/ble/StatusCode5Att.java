/*
 * Holds status code 5 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode5Att extends BaseStatusCode {
    public static final StatusCode5Att INSTANCE = new StatusCode5Att(5, 0, 0);

    public StatusCode5Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
