/*
 * Singleton ATT-domain code 252, whose lazyName is "StatusCode252Att(0xFC)".
 */
package ble;

public final class StatusCode252Att extends BaseStatusCode {
    public static final StatusCode252Att INSTANCE = new StatusCode252Att(252, 0, 0);

    public StatusCode252Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
