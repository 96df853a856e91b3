/*
 * Singleton HciStatus-domain code 18, whose lazyName is "StatusCode18Hci(0x12)".
 */
package ble;

public final class StatusCode18Hci extends BaseStatusCode {
    public static final StatusCode18Hci INSTANCE = new StatusCode18Hci(18, 0, 2);

    public StatusCode18Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
