/*
 * String-joining and logging helpers. join, wrap and appendAll concatenate their arguments in the
 * given order, and the log methods write the prefix followed by a number at info level.
 */
package util;

import android.util.Log;

/** The string-template and log pieces of the Kotlin-compiled code. */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The text is appended to the caller's builder, so that builder keeps the added text after the
     * call.
     */
    public static String join(StringBuilder builder, String second, String third) {
        return builder.append(second).append(third).toString();
    }

    public static String wrap(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String appendAll(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return appendAll(builder, value, end);
    }

    /** hash * multiplier plus a boolean's hash (1231 or 1237). */
    public static int combineHash(int hash, int multiplier, boolean value) {
        // For example, hash 7, multiplier 31 and true give 7*31+1231 = 1448; int overflow wraps
        // around without any error.
        return hash * multiplier + (value ? 1231 : 1237);
    }

    /** Logs prefix + value under tag. */
    public static void logValue(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void logProgress(int progress, String prefix, String tag) {
        Log.i(tag, prefix + progress);
    }
}
