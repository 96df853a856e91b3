/*
 * Holds status code 4 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode4Att extends BaseStatusCode {
    public static final StatusCode4Att INSTANCE = new StatusCode4Att(4, 0, 0);

    public StatusCode4Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
