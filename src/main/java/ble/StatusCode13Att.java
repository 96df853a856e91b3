/*
 * Holds status code 13 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode13Att extends BaseStatusCode {
    public static final StatusCode13Att INSTANCE = new StatusCode13Att(13, 0, 0);

    public StatusCode13Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
