/*
 * Holds status code 9 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode9Att extends BaseStatusCode {
    public static final StatusCode9Att INSTANCE = new StatusCode9Att(9, 0, 0);

    public StatusCode9Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
