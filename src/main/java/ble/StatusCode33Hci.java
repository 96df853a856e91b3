/*
 * Singleton HciStatus-domain code 33, whose lazyName is "StatusCode33Hci(0x21)".
 */
package ble;

public final class StatusCode33Hci extends BaseStatusCode {
    public static final StatusCode33Hci INSTANCE = new StatusCode33Hci(33, 0, 2);

    public StatusCode33Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
