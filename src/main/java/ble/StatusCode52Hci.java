/*
 * Singleton HciStatus-domain code 52, whose lazyName is "StatusCode52Hci(0x34)".
 */
package ble;

public final class StatusCode52Hci extends BaseStatusCode {
    public static final StatusCode52Hci INSTANCE = new StatusCode52Hci(52, 0, 2);

    public StatusCode52Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
