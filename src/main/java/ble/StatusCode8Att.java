/*
 * Holds status code 8 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode8Att extends BaseStatusCode {
    public static final StatusCode8Att INSTANCE = new StatusCode8Att(8, 0, 0);

    public StatusCode8Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
