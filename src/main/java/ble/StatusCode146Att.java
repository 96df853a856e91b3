/*
 * Holds status code 146 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode146Att extends BaseStatusCode {
    public static final StatusCode146Att INSTANCE = new StatusCode146Att(146, 0, 0);

    public StatusCode146Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
