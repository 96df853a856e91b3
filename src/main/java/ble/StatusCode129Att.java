/*
 * Holds status code 129 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode129Att extends BaseStatusCode {
    public static final StatusCode129Att INSTANCE = new StatusCode129Att(129, 0, 0);

    public StatusCode129Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
