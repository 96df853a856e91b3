package listener;

/** Hears of the BLE link of a device screen (BleManager's listeners). */
public interface BleStateListener {
    void onDisconnected();
}
