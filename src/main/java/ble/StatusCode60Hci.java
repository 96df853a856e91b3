/*
 * Singleton HciStatus-domain code 60, whose lazyName is "StatusCode60Hci(0x3C)".
 */
package ble;

public final class StatusCode60Hci extends BaseStatusCode {
    public static final StatusCode60Hci INSTANCE = new StatusCode60Hci(60, 0, 2);

    public StatusCode60Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
