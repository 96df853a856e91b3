/*
 * Holds status code 133 as one shared INSTANCE, other two fields zero.
 */
package ble;

public final class StatusCode133Att extends BaseStatusCode {
    public static final StatusCode133Att INSTANCE = new StatusCode133Att(133, 0, 0);

    public StatusCode133Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
