/*
 * Singleton HciStatus-domain code 23, whose lazyName is "StatusCode23Hci(0x17)".
 */
package ble;

public final class StatusCode23Hci extends BaseStatusCode {
    public static final StatusCode23Hci INSTANCE = new StatusCode23Hci(23, 0, 2);

    public StatusCode23Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
