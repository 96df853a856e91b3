/*
 * Singleton HciStatus-domain code 255, whose lazyName is "StatusCode255Hci(0xFF)".
 */
package ble;

public final class StatusCode255Hci extends BaseStatusCode {
    public static final StatusCode255Hci INSTANCE = new StatusCode255Hci(255, 0, 2);

    public StatusCode255Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
