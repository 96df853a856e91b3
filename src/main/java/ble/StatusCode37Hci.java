/*
 * Singleton HciStatus-domain code 37, whose lazyName is "StatusCode37Hci(0x25)".
 */
package ble;

public final class StatusCode37Hci extends BaseStatusCode {
    public static final StatusCode37Hci INSTANCE = new StatusCode37Hci(37, 0, 2);

    public StatusCode37Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
