/*
 * Event for a service discovery result: a non-null status and a LinkedHashMap of services that
 * keeps its insertion order.
 */
package app.ble;

import ble.BaseStatusCode;

import checks.Preconditions;

import java.util.LinkedHashMap;

public final class ServicesDiscovered extends GattEvent {
    public final LinkedHashMap services;
    public final BaseStatusCode status;

    public ServicesDiscovered(BaseStatusCode baseStatusCode, LinkedHashMap linkedHashMap) {
        Preconditions.checkParameter("status", baseStatusCode);
        this.status = baseStatusCode;
        this.services = linkedHashMap;
    }
}
