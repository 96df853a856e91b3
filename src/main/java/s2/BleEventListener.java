package s2;

/** Receives the replies a command sender parsed from the device; every method is optional. */
public interface BleEventListener {
    default void onResponse(int command, String payload) {
    }
}
