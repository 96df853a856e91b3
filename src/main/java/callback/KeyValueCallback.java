package callback;

/**
 * A callback that receives a key-value pair of strings.
 */
public interface KeyValueCallback {
    /**
     * Called with a key and a value.
     *
     * @param key The key part of the event data.
     * @param value The value part of the event data.
     */
    void onKeyValue(String key, String value);
}
