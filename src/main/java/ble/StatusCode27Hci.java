/*
 * Singleton HciStatus-domain code 27, whose lazyName is "StatusCode27Hci(0x1B)".
 */
package ble;

public final class StatusCode27Hci extends BaseStatusCode {
    public static final StatusCode27Hci INSTANCE = new StatusCode27Hci(27, 0, 2);

    public StatusCode27Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
