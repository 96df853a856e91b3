/*
 * Holds a list of items with a separator, a weight, a prefix and a suffix, and derives a hash from
 * only the separator and the two strings.
 */
package render.model;

import app.bluetooth2.Strings;

import java.util.ArrayList;

public final class HashKey {
    public final ArrayList<?> items;
    public final char separator;
    public final double weight;
    public final String prefix;
    public final String suffix;

    public HashKey(
            ArrayList<?> items, char separator, double weight,
            String prefix, String suffix) {

        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Starts from separator times 31, for example 'a' is 97 and gives 3007, mixes in the prefix
     * through Strings.mixHash, then adds the suffix hashCode. A null suffix throws
     * NullPointerException.
     */
    public static int combineHash(char separator, String prefix, String suffix) {
        int result = Strings.mixHash(separator * 31, 31, prefix);
        return suffix.hashCode() + result;
    }

    /**
     * items and weight do not affect the hash. Since equals is not overridden, equality is still
     * by identity.
     */
    @Override
    public final int hashCode() {
        return combineHash(separator, suffix, prefix);
    }
}
