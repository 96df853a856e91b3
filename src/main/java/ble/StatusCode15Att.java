/*
 * Holds status code 15 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode15Att extends BaseStatusCode {
    public static final StatusCode15Att INSTANCE = new StatusCode15Att(15, 0, 0);

    public StatusCode15Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
