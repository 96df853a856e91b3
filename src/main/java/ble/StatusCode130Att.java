/*
 * Singleton ATT-domain code 130, whose lazyName is "StatusCode130Att(0x82)".
 */
package ble;

public final class StatusCode130Att extends BaseStatusCode {
    public static final StatusCode130Att INSTANCE = new StatusCode130Att(130, 0, 0);

    public StatusCode130Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
