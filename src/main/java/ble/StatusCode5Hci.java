/*
 * Singleton HciStatus-domain code 5, whose lazyName is "StatusCode5Hci(0x5)".
 */
package ble;

public final class StatusCode5Hci extends BaseStatusCode {
    public static final StatusCode5Hci INSTANCE = new StatusCode5Hci(5, 0, 2);

    public StatusCode5Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
