/*
 * Singleton ATT-domain code 16, whose lazyName is "StatusCode16Att(0x10)".
 */
package ble;

public final class StatusCode16Att extends BaseStatusCode {
    public static final StatusCode16Att INSTANCE = new StatusCode16Att(16, 0, 0);

    public StatusCode16Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
