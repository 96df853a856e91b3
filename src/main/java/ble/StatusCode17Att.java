/*
 * Holds status code 17 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode17Att extends BaseStatusCode {
    public static final StatusCode17Att INSTANCE = new StatusCode17Att(17, 0, 0);

    public StatusCode17Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
