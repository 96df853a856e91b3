/*
 * Event carrying only a status, which must be non-null; ResultEvent is built from it.
 */
package app.ble;

import ble.BaseStatusCode;

import checks.Preconditions;

public final class StatusEvent extends GattEvent {
    public final BaseStatusCode status;

    public StatusEvent(BaseStatusCode baseStatusCode) {
        Preconditions.checkParameter("status", baseStatusCode);
        this.status = baseStatusCode;
    }
}
