/*
 * An immutable UUID triple naming the service, write and notify characteristics, plus two mutable
 * flags; bondFallbackAllowed gates BleClient.tryBondFallback.
 */
package ble.client;

import java.util.UUID;

/**
 * Which GATT service/characteristics to use.
 */
public final class GattProfile {
    public final UUID serviceUuid;
    public final UUID writeUuid;
    public final UUID notifyUuid;
    public boolean enabled;
    public boolean bondFallbackAllowed;


    /**
     * Shares the UUIDs and copies both flags.
     */
    public GattProfile(GattProfile other) {
        this.serviceUuid = other.serviceUuid;
        this.writeUuid = other.writeUuid;
        this.notifyUuid = other.notifyUuid;
        this.enabled = other.enabled;
        this.bondFallbackAllowed = other.bondFallbackAllowed;
    }
    public GattProfile(UUID service, UUID write, UUID notify) {
        this.enabled = true;
        this.bondFallbackAllowed = false;
        // The non-short-circuit | still evaluates all three checks; any null throws before the
        // UUID fields are set. New profiles start enabled, with bond fallback off.
        if (service == null | write == null | notify == null) {
            throw new IllegalArgumentException("service/write/notify uuid required");
        }
        this.serviceUuid = service;
        this.writeUuid = write;
        this.notifyUuid = notify;
    }
}
