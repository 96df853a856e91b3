/*
 * Four connection states; ordinal() follows declaration order from DISCONNECTED to DISCONNECTING.
 */
package bluetooth.device;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING;
}
