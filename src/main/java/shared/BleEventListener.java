package shared;

/** Receives a Bluetooth connection's events; the FW3 settings screen needs none of them. */
public interface BleEventListener {
}
