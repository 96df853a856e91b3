/*
 * Singleton HciStatus-domain code 19, whose lazyName is "StatusCode19Hci(0x13)".
 */
package ble;

public final class StatusCode19Hci extends BaseStatusCode {
    public static final StatusCode19Hci INSTANCE = new StatusCode19Hci(19, 0, 2);

    public StatusCode19Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
