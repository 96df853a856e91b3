/*
 * A Keyed options value with no fields. Its equals accepts only another NoAuthOptions and then
 * defers to Checks.areEqual on pairs of nulls, and its hashCode is fixed.
 */
package app.auth;

import java.util.Arrays;

import app.options.Keyed;
import app.util.Checks;

public final class NoAuthOptions implements Keyed {
    /**
     * A single shared instance that callers can use instead of creating new ones.
     */
    public static final NoAuthOptions DEFAULT = new NoAuthOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoAuthOptions)) {
            return false;
        }
        return Checks.areEqual(null, null) && Checks.areEqual(null, null) && Checks.areEqual(null, null) && Checks.areEqual(null, null) && Checks.areEqual(null, null);
    }

    /**
     * Every array element is a constant, so all instances return the same hash code.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
