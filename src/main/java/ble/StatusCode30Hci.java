/*
 * Singleton HciStatus-domain code 30, whose lazyName is "StatusCode30Hci(0x1E)".
 */
package ble;

public final class StatusCode30Hci extends BaseStatusCode {
    public static final StatusCode30Hci INSTANCE = new StatusCode30Hci(30, 0, 2);

    public StatusCode30Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
