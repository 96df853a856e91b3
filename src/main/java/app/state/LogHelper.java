/*
 * Static logging helpers and a shared PreferenceStore. minusOne throws NullPointerException for 0
 * and otherwise subtracts one; logError appends the throwable's message to sb before logging.
 */
package app.state;

import app.connectivity.PreferenceStore;
import app.log.Logger2;

public abstract class LogHelper {
    /** The AI module's one PreferenceStore (login state). */
    public static final PreferenceStore store = PreferenceStore.getInstance();

    public static int minusOne(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static void logLine(String prefix, String message, String tag) {
        Logger2.i(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logError(String tag, StringBuilder sb, Throwable e) {
        sb.append(e.getMessage());
        Logger2.e(tag, sb.toString());
    }
}
