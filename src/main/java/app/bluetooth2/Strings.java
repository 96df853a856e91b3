/*
 * Every helper is static and keeps no state, building its result by plain concatenation or
 * StringBuilder appends, so most null arguments print as "null". Many methods only delegate to
 * another one here, and the logging methods end in Android's Log.e.
 */
package app.bluetooth2;

import android.util.Log;
import java.util.List;
import java.util.Map;

/**
 * String building and failure logging helpers (Kotlin string templates, as the callers spell them):
 * a (value, prefix) pair reads prefix + value.
 */
public final class Strings {
    /**
     * The number goes after the prefix: concat(5, "id") gives "id5".
     */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String concat(String... parts) {
        // Parts are joined with an empty delimiter, and a null part is written as "null".
        return String.join("", parts);
    }

    /** Kotlin's generated hashCode step: (hash + s.hashCode()) * multiplier. */
    public static int mixHash(int hash, int multiplier, String s) {
        // For hash 1, multiplier 31 and s "a" (hashCode 97), the result is (1 + 97) * 31 = 3038.
        // Overflow wraps silently, and a null s throws.
        return (hash + s.hashCode()) * multiplier;
    }

    public static String withCode(int code, String prefix) {
        return prefix + code;
    }

    public static String format(int code, String prefix) {
        return prefix + code;
    }

    public static String formatError(int code, String prefix) {
        return prefix + code;
    }

    public static String formatWithCode(int code, String prefix) {
        return prefix + code;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String indexedName(int index, String prefix) {
        return prefix + index;
    }

    public static String append(String s, String suffix) {
        return s + suffix;
    }

    public static String join(String a, String sep, String b) {
        return a + sep + b;
    }

    public static String joinPath(String dir, String name) {
        return dir + name;
    }

    /** sb + a + b, as a String. */
    public static String appendAll(StringBuilder sb, String a, String b) {
        // The text is appended to the caller's builder, so sb itself is changed.
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder newBuilder(String s) {
        // Because of String.valueOf, a null s starts the builder with "null" instead of throwing.
        return new StringBuilder(String.valueOf(s));
    }

    public static StringBuilder prefixBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return newBuilder(s);
    }

    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder builder(String a, String b, String c) {
        return builderOf(a, b, c);
    }

    /** label1 + first + label2 + second + label3; the caller appends the third value. */
    public static StringBuilder joinLabelled(int first, int second, String label1, String label2, String label3) {
        // The call (3, 7, "w=", ", h=", ", d=") gives "w=3, h=7, d=".
        return new StringBuilder(label1).append(first).append(label2).append(second).append(label3);
    }

    public static StringBuilder formatTokens(int first, int second, String label1, String label2, String label3) {
        return joinLabelled(first, second, label1, label2, label3);
    }

    public static void putPair(int first, Map map, String key1, int second, String key2) {
        // When key1 equals key2, the second put replaces the first value.
        map.put(key1, first);
        map.put(key2, second);
    }

    /** The item fromEnd places from the end (1 = the last). */
    public static Object itemAt(int fromEnd, List list) {
        // The index is size minus fromEnd. For [a, b, c] with fromEnd 1, that is index 2, which is
        // c. A fromEnd of 0 or one larger than the size throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static RuntimeException unexpected(Object value) {
        return new IllegalStateException("Unexpected value: " + value);
    }

    public static void logError(String msg, String tag, Throwable t) {
        // The message ends with t's toString, which is its class name and message, and passing t
        // also logs its stack trace.
        Log.e(tag, msg + t, t);
    }

    /** Logs msg + the exception's message under tag. */
    public static void logError(Throwable t, StringBuilder msg, String tag) {
        // The caller's builder is changed, and a null exception message is appended as "null".
        Log.e(tag, msg.append(t.getMessage()).toString(), t);
    }

    public static void error(String msg, String tag, Throwable t) {
        logError(msg, tag, t);
    }

    public static void logException(String msg, String tag, Throwable t) {
        logError(msg, tag, t);
    }
}
