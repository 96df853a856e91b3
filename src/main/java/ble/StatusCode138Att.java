/*
 * Singleton ATT-domain code 138, whose lazyName is "StatusCode138Att(0x8A)".
 */
package ble;

public final class StatusCode138Att extends BaseStatusCode {
    public static final StatusCode138Att INSTANCE = new StatusCode138Att(138, 0, 0);

    public StatusCode138Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
