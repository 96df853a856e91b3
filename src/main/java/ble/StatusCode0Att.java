/*
 * Singleton ATT-domain code 0, the status that ReadResponseHandler checks results against.
 */
package ble;

public final class StatusCode0Att extends BaseStatusCode {
    public static final StatusCode0Att INSTANCE = new StatusCode0Att(0, 0, 0);

    public StatusCode0Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
