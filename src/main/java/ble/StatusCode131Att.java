/*
 * Holds status code 131 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode131Att extends BaseStatusCode {
    public static final StatusCode131Att INSTANCE = new StatusCode131Att(131, 0, 0);

    public StatusCode131Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
