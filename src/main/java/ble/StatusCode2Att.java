/*
 * Holds status code 2 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode2Att extends BaseStatusCode {
    public static final StatusCode2Att INSTANCE = new StatusCode2Att(2, 0, 0);

    public StatusCode2Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
