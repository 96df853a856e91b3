/*
 * Event that copies the status out of a StatusEvent; both the event and its status must be
 * non-null.
 */
package app.ble;

import ble.BaseStatusCode;

import checks.Preconditions;

public final class ResultEvent extends GattEvent {
    public final BaseStatusCode status;

    public ResultEvent(StatusEvent statusEvent) {
        Preconditions.checkParameter("result", statusEvent);
        BaseStatusCode baseStatusCode = statusEvent.status;
        Preconditions.checkParameter("status", baseStatusCode);
        this.status = baseStatusCode;
    }
}
