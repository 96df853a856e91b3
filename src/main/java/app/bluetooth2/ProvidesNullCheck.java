/*
 * Throws a NullPointerException for a null provided value, and a non-null value passes through
 * silently.
 */
package app.bluetooth2;

public abstract class ProvidesNullCheck {
    public static void checkNotNull(Object t) {
        if (t == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
