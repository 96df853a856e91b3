/*
 * Singleton ATT-domain code 128, whose lazyName is "StatusCode128Att(0x80)".
 */
package ble;

public final class StatusCode128Att extends BaseStatusCode {
    public static final StatusCode128Att INSTANCE = new StatusCode128Att(128, 0, 0);

    public StatusCode128Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
