/*
 * Lists four battery positions. Each carries a fixed int from 0 to 3, and getValue returns it.
 */
package battery;

public enum BatteryPosition {
    SINGLE_DEVICE(0),
    LEFT_DEVICE(1),
    RIGHT_DEVICE(2),
    CHARGER_CASE(3);

    private static final kotlin.enums.EnumEntries<BatteryPosition> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final int value;

    BatteryPosition(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
