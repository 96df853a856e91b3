/*
 * Singleton ATT-domain code 3, whose lazyName is "StatusCode3Att(0x3)".
 */
package ble;

public final class StatusCode3Att extends BaseStatusCode {
    public static final StatusCode3Att INSTANCE = new StatusCode3Att(3, 0, 0);

    public StatusCode3Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
