/*
 * Singleton HciStatus-domain code 28, whose lazyName is "StatusCode28Hci(0x1C)".
 */
package ble;

public final class StatusCode28Hci extends BaseStatusCode {
    public static final StatusCode28Hci INSTANCE = new StatusCode28Hci(28, 0, 2);

    public StatusCode28Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
