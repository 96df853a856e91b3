/*
 * Singleton ATT-domain code 11, whose lazyName is "StatusCode11Att(0xB)".
 */
package ble;

public final class StatusCode11Att extends BaseStatusCode {
    public static final StatusCode11Att INSTANCE = new StatusCode11Att(11, 0, 0);

    public StatusCode11Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
