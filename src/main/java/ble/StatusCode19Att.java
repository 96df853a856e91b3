/*
 * Singleton ATT-domain code 19, whose lazyName is "StatusCode19Att(0x13)".
 */
package ble;

public final class StatusCode19Att extends BaseStatusCode {
    public static final StatusCode19Att INSTANCE = new StatusCode19Att(19, 0, 0);

    public StatusCode19Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
