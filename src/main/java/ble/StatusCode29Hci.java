/*
 * Singleton HciStatus-domain code 29, whose lazyName is "StatusCode29Hci(0x1D)".
 */
package ble;

public final class StatusCode29Hci extends BaseStatusCode {
    public static final StatusCode29Hci INSTANCE = new StatusCode29Hci(29, 0, 2);

    public StatusCode29Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
