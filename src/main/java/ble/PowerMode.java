/*
 * Three power modes, BALANCED, HIGH and LOW_POWER, carrying the ints 0, 1 and 2 that getValue
 * returns.
 */
package ble;

public enum PowerMode {
    BALANCED(0),
    HIGH(1),
    LOW_POWER(2);

    private static final kotlin.enums.EnumEntries<PowerMode> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int value;

    PowerMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
