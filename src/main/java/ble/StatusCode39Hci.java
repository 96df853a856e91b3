/*
 * Singleton HciStatus-domain code 39, whose lazyName is "StatusCode39Hci(0x27)".
 */
package ble;

public final class StatusCode39Hci extends BaseStatusCode {
    public static final StatusCode39Hci INSTANCE = new StatusCode39Hci(39, 0, 2);

    public StatusCode39Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
