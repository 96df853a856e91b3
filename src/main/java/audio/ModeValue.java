/*
 * Base for single-number mode values, split into defined and undefined kinds. Equality, hashing
 * and text all depend on which kind an instance is.
 */
package audio;

import util.LogFormatter;

public abstract class ModeValue {
    public final int value;

    public ModeValue(int value) {
        this.value = value;
    }

    // Only undefined values compare by value; defined ones are equal only to themselves.
    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(this instanceof UndefinedValue && other instanceof UndefinedValue)) {
            return false;
        }
        return this.value == ((UndefinedValue)other).value;
    }

    @Override
    public final int hashCode() {
        // Hashing uses only the number, so a defined and an undefined value with the same number
        // share a hash while staying unequal.
        return Integer.valueOf(this.value).hashCode();
    }

    @Override
    public final String toString() {
        // Defined values print their class's simple name, so ZERO, ONE and MAX all print the same
        // text.
        return this instanceof UndefinedValue ? LogFormatter.wrap(this.value, "Undefined(", ")") : this.getClass().getSimpleName();
    }
}
