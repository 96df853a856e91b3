/*
 * Singleton ATT-domain code 142, whose lazyName is "StatusCode142Att(0x8E)".
 */
package ble;

public final class StatusCode142Att extends BaseStatusCode {
    public static final StatusCode142Att INSTANCE = new StatusCode142Att(142, 0, 0);

    public StatusCode142Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
