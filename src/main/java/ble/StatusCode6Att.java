/*
 * Singleton ATT-domain code 6, whose lazyName is "StatusCode6Att(0x6)".
 */
package ble;

public final class StatusCode6Att extends BaseStatusCode {
    public static final StatusCode6Att INSTANCE = new StatusCode6Att(6, 0, 0);

    public StatusCode6Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
