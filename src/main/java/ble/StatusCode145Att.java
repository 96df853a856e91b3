/*
 * Holds status code 145 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode145Att extends BaseStatusCode {
    public static final StatusCode145Att INSTANCE = new StatusCode145Att(145, 0, 0);

    public StatusCode145Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
