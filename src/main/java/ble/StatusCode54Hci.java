/*
 * Singleton HciStatus-domain code 54, whose lazyName is "StatusCode54Hci(0x36)".
 */
package ble;

public final class StatusCode54Hci extends BaseStatusCode {
    public static final StatusCode54Hci INSTANCE = new StatusCode54Hci(54, 0, 2);

    public StatusCode54Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
