/*
 * Singleton ATT-domain code 136, whose lazyName is "StatusCode136Att(0x88)".
 */
package ble;

public final class StatusCode136Att extends BaseStatusCode {
    public static final StatusCode136Att INSTANCE = new StatusCode136Att(136, 0, 0);

    public StatusCode136Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
