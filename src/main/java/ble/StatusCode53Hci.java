/*
 * Singleton HciStatus-domain code 53, whose lazyName is "StatusCode53Hci(0x35)".
 */
package ble;

public final class StatusCode53Hci extends BaseStatusCode {
    public static final StatusCode53Hci INSTANCE = new StatusCode53Hci(53, 0, 2);

    public StatusCode53Hci(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
