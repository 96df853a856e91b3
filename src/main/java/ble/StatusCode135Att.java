/*
 * Holds status code 135 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode135Att extends BaseStatusCode {
    public static final StatusCode135Att INSTANCE = new StatusCode135Att(135, 0, 0);

    public StatusCode135Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
