package ble.client;

/**
 * CONNECTION_FAILED and SETUP_FAILED are final, and disconnectInternal reports no DISCONNECTED
 * after them.
 */
public enum ConnectionState {
    IDLE,           // initial state
    CONNECTING,     // connectGatt in progress (timeout guarded)
    CONNECTED,
    SETTING_UP,
    READY,
    CONNECTION_FAILED,     // connect failed
    SETUP_FAILED,     // enabling notifications failed
    DISCONNECTED;

}
