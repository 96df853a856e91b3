/*
 * Holds status code 141 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode141Att extends BaseStatusCode {
    public static final StatusCode141Att INSTANCE = new StatusCode141Att(141, 0, 0);

    public StatusCode141Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
