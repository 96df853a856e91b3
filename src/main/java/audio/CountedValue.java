/*
 * Immutable pair of an int value and a double total with value-based equality.
 */
package audio;

public final class CountedValue {
    public final int value;
    public final double total;

    /**
     * Arguments come in the order total then value, the reverse of the field order.
     */
    public CountedValue(double total, int value) {
        this.value = value;
        this.total = total;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof CountedValue)) {
            return false;
        }
        // Double.compare makes NaN totals equal to each other, but 0.0 unequal to -0.0; hashCode
        // agrees with this.
        return this.value == ((CountedValue)other).value ? Double.compare(this.total, ((CountedValue)other).total) == 0 : false;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.total) + (Integer.hashCode(this.value) * 0x1F);
    }

    @Override
    public final String toString() {
        return "Instance(value=" + this.value + ", total=" + this.total + ")";
    }
}
