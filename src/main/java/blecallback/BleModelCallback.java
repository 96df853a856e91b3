package blecallback;

/** Events of a BLE setting model; every method is optional. */
public interface BleModelCallback {
    default void onCommandSent(int command) {
    }
}
