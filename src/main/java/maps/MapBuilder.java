package maps;

import java.util.HashMap;

/**
 * The small map and string helpers the Kotlin-compiled code calls: one-entry HashMaps
 * (hashMapOf(key to value)) and the pieces of string templates.
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    /** A mutable map holding key -> value. */
    public static <K, V> HashMap<K, V> of(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static <K, V> HashMap<K, V> mapOf(K key, V value) {
        return of(key, value);
    }

    public static <K, V> HashMap<K, V> hashMapOf(K key, V value) {
        return of(key, value);
    }

    public static <K, V> HashMap<K, V> newMap(K key, V value) {
        return of(key, value);
    }

    public static HashMap<String, Object> single(String key, Object value) {
        return of(key, value);
    }

    public static HashMap<String, Object> singleEntry(String key, Object value) {
        return of(key, value);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** prefix + value + suffix, to be continued. */
    public static StringBuilder concat(Object value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builder(Object value, String prefix, String suffix) {
        return concat(value, prefix, suffix);
    }

    public static StringBuilder prefixedBuilder(Object value, String prefix, String suffix) {
        return concat(value, prefix, suffix);
    }

    public static StringBuilder withQuery(String text, String next) {
        return new StringBuilder(text).append(next);
    }

    /** Ends a toString: appends value and the closing character. */
    public static String finish(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** text without its last tail characters, from index head on. */
    public static String trimEnd(int tail, int head, String text) {
        return text.substring(head, text.length() - tail);
    }

    /** text without head characters at the start and tail at the end. */
    public static String trimEnds(int head, int tail, String text) {
        return text.substring(head, text.length() - tail);
    }

    /** prefix + major + separator + minor, e.g. "V_1.2". */
    public static String formatVersion(int major, int minor, String prefix, String separator) {
        return prefix + major + separator + minor;
    }
}
