/*
 * Static guard helpers: each check returns quietly when its condition holds and throws otherwise,
 * and areEqual compares two references with null handling.
 */
package app.util;

import java.util.Objects;

/**
 * Argument and state checks: a false condition throws IllegalArgumentException or
 * IllegalStateException.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void checkState(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    /**
     * The message comes first and the condition second; because the types differ, swapped
     * arguments do not compile.
     */
    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    /**
     * Two nulls count as equal; a null and a non-null value do not.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
