/*
 * Singleton ATT-domain code 14, whose lazyName is "StatusCode14Att(0xE)".
 */
package ble;

public final class StatusCode14Att extends BaseStatusCode {
    public static final StatusCode14Att INSTANCE = new StatusCode14Att(14, 0, 0);

    public StatusCode14Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
