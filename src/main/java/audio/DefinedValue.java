/*
 * Defined mode value with the shared constants 0, 1 and 255, each equal only to itself.
 */
package audio;

public final class DefinedValue extends ModeValue {
    public static final DefinedValue ZERO = new DefinedValue(0);
    public static final DefinedValue ONE = new DefinedValue(1);
    public static final DefinedValue MAX = new DefinedValue(0xFF);

    public DefinedValue(int value) {
        super(value);
    }
}
