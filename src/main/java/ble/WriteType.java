/*
 * Write modes whose getValue ints are DEFAULT 2, NO_RESPONSE 1 and SIGNED 4; entries is an
 * unmodifiable list of all three.
 */
package ble;

public enum WriteType {
    DEFAULT(2),
    NO_RESPONSE(1),
    SIGNED(4);

    private static final java.util.List<WriteType> entries = java.util.List.of(values());
    private final int value;

    WriteType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
