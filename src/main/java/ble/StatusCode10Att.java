/*
 * Singleton ATT-domain code 10, whose lazyName is "StatusCode10Att(0xA)".
 */
package ble;

public final class StatusCode10Att extends BaseStatusCode {
    public static final StatusCode10Att INSTANCE = new StatusCode10Att(10, 0, 0);

    public StatusCode10Att(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
