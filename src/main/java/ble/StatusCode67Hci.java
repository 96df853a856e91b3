/*
 * Singleton HciStatus-domain code 67, whose lazyName is "StatusCode67Hci(0x43)".
 */
package ble;

public final class StatusCode67Hci extends BaseStatusCode {
    public static final StatusCode67Hci INSTANCE = new StatusCode67Hci(67, 0, 2);

    public StatusCode67Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
