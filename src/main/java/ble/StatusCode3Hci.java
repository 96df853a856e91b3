/*
 * Singleton HciStatus-domain code 3, whose lazyName is "StatusCode3Hci(0x3)".
 */
package ble;

public final class StatusCode3Hci extends BaseStatusCode {
    public static final StatusCode3Hci INSTANCE = new StatusCode3Hci(3, 0, 2);

    public StatusCode3Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
