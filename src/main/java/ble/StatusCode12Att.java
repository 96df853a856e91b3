/*
 * Holds status code 12 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode12Att extends BaseStatusCode {
    public static final StatusCode12Att INSTANCE = new StatusCode12Att(12, 0, 0);

    public StatusCode12Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
