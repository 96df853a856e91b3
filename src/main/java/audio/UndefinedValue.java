/*
 * Undefined kind of ModeValue, whose only constructor sets value to zero.
 */
package audio;

public abstract class UndefinedValue extends ModeValue {
    protected UndefinedValue() {
        super(0);
    }
}
