/*
 * Immutable reconnect settings read by BleClient.tryReconnect; negative values clamp to zero, so
 * maxAttempts -2 becomes 0 and disables reconnects.
 */
package ble.client;

public final class ReconnectPolicy {
    public final boolean autoReconnect;
    public final int maxAttempts;
    public final long delayMs;

    public ReconnectPolicy(int maxAttempts, long delayMs, boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        this.maxAttempts = Math.max(0, maxAttempts);
        this.delayMs = Math.max(0L, delayMs);
    }
}
