/*
 * Ready connection-state event, used through its single shared instance.
 */
package app.ble;

public final class ReadyState extends ConnectionState {
    public static final ReadyState instance = new ReadyState();
}
