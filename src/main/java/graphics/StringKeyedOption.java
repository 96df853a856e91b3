/*
 * KeyedOption with a String value, passed to the parent unchanged.
 */
package graphics;

public final class StringKeyedOption extends KeyedOption {
    public StringKeyedOption(String key, String value) {
        super(key, value);
    }
}
