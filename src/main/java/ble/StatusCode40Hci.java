/*
 * Singleton HciStatus-domain code 40, whose lazyName is "StatusCode40Hci(0x28)".
 */
package ble;

public final class StatusCode40Hci extends BaseStatusCode {
    public static final StatusCode40Hci INSTANCE = new StatusCode40Hci(40, 0, 2);

    public StatusCode40Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
