/*
 * Holds status code 132 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode132Att extends BaseStatusCode {
    public static final StatusCode132Att INSTANCE = new StatusCode132Att(132, 0, 0);

    public StatusCode132Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
