package connection;

/**
 * The transport PlatformBridge's link bridge is using: none yet, BLE (BleClient) or SPP
 * (SppConnection).
 */
public enum ConnectionType {
    NONE,
    BLE,
    SPP
}
