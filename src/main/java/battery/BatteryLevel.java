/*
 * Immutable value that pairs a battery position with an integer level; equals, hashCode and
 * toString all use both fields.
 */
package battery;

public final class BatteryLevel {

    public final BatteryPosition position;
    public final int level;

    public BatteryLevel(BatteryPosition batteryPosition, int i) {
        this.position = batteryPosition;
        this.level = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatteryLevel)) {
            return false;
        }
        BatteryLevel batteryLevel = (BatteryLevel) obj;
        return this.position == batteryLevel.position && this.level == batteryLevel.level;
    }

    @Override
    public final int hashCode() {
        // A null position adds 0, so BatteryLevel(null, 50) hashes to 50. Equals compares
        // positions by identity, which is enough for enum constants.
        return ((this.position == null ? 0 : this.position.hashCode()) * 31) + Integer.hashCode(this.level);
    }

    @Override
    public final String toString() {
        return "BatteryLevel(battery=" + this.position + ", level=" + this.level + ")";
    }
}
