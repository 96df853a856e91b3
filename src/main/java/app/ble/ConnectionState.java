/*
 * Common base for connection-state events such as IdleState and ReadyState.
 */
package app.ble;

public abstract class ConnectionState extends GattEvent {
}
