/*
 * Singleton HciStatus-domain code 47, whose lazyName is "StatusCode47Hci(0x2F)".
 */
package ble;

public final class StatusCode47Hci extends BaseStatusCode {
    public static final StatusCode47Hci INSTANCE = new StatusCode47Hci(47, 0, 2);

    public StatusCode47Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
