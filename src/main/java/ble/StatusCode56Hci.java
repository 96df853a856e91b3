/*
 * Singleton HciStatus-domain code 56, whose lazyName is "StatusCode56Hci(0x38)".
 */
package ble;

public final class StatusCode56Hci extends BaseStatusCode {
    public static final StatusCode56Hci INSTANCE = new StatusCode56Hci(56, 0, 2);

    public StatusCode56Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
