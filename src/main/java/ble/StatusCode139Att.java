/*
 * Holds status code 139 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode139Att extends BaseStatusCode {
    public static final StatusCode139Att INSTANCE = new StatusCode139Att(139, 0, 0);

    public StatusCode139Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
