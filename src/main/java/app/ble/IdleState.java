/*
 * Idle connection-state event, used through its single shared instance.
 */
package app.ble;

public final class IdleState extends ConnectionState {
    public static final IdleState instance = new IdleState();
}
