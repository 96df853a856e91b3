/*
 * Singleton ATT-domain code 127, whose lazyName is "StatusCode127Att(0x7F)".
 */
package ble;

public final class StatusCode127Att extends BaseStatusCode {
    public static final StatusCode127Att INSTANCE = new StatusCode127Att(127, 0, 0);

    public StatusCode127Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
