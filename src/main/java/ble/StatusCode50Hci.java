/*
 * Singleton HciStatus-domain code 50, whose lazyName is "StatusCode50Hci(0x32)".
 */
package ble;

public final class StatusCode50Hci extends BaseStatusCode {
    public static final StatusCode50Hci INSTANCE = new StatusCode50Hci(50, 0, 2);

    public StatusCode50Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
