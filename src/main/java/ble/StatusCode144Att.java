/*
 * Holds status code 144 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode144Att extends BaseStatusCode {
    public static final StatusCode144Att INSTANCE = new StatusCode144Att(144, 0, 0);

    public StatusCode144Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
