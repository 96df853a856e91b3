/*
 * Singleton HciStatus-domain code 38, whose lazyName is "StatusCode38Hci(0x26)".
 */
package ble;

public final class StatusCode38Hci extends BaseStatusCode {
    public static final StatusCode38Hci INSTANCE = new StatusCode38Hci(38, 0, 2);

    public StatusCode38Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
