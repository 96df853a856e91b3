/*
 * Event holding a result status and the new MTU value, compared by value.
 */
package app.ble;

import ble.BaseStatusCode;

import checks.Preconditions;

public final class MtuChanged extends GattEvent {
    public final int mtu;
    public final BaseStatusCode status;

    public MtuChanged(BaseStatusCode baseStatusCode, int mtu) {
        Preconditions.checkParameter("status", baseStatusCode);
        this.status = baseStatusCode;
        this.mtu = mtu;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal when both status and mtu match; the same instance is always equal.
        if (this != other) {
            if (!(other instanceof MtuChanged)) {
                return false;
            }
            MtuChanged mtuChanged = (MtuChanged) other;
            if (!Preconditions.areEqual(this.status, mtuChanged.status) || this.mtu != mtuChanged.mtu) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Status is checked non-null in the constructor; e.g. a status hash of 2 and mtu 23 give
        // 2*31+23 = 85.
        return Integer.hashCode(this.mtu) + (this.status.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Mtu(status=" + this.status + ", mtu=" + this.mtu + ")";
    }
}
