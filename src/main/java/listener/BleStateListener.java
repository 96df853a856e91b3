package listener;

/** Hears of the BLE link of a device screen (BleManager's listeners). */
public interface BleStateListener {
    void onDisconnected();

    /** The link is up and the device answered: the screen shows its state. */
    default void onConnected() {
    }

    /** A reply of the device (hex text) for the screen's parts. */
    default void onMessage(String message) {
    }
}
