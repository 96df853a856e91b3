package ble;

/**
 * Codes are explicit, so reordering the constants leaves getValue unchanged.
 */
public enum PowerMode {
    BALANCED(0),
    HIGH(1),
    LOW_POWER(2);

    private static final eo.a_2 entries = new eo.b_2(values());
    private final int value;

    PowerMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
