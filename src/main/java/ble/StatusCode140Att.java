/*
 * Singleton ATT-domain code 140, whose lazyName is "StatusCode140Att(0x8C)".
 */
package ble;

public final class StatusCode140Att extends BaseStatusCode {
    public static final StatusCode140Att INSTANCE = new StatusCode140Att(140, 0, 0);

    public StatusCode140Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
