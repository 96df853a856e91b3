package callback;

/** Told of the commands a settings screen sent to its device; every method is optional. */
public interface DeviceStateCallback {
    default void onCommandSent(int command) {
    }
}
