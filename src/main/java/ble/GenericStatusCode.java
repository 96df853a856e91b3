/*
 * Status code whose code, second argument and source all come from the caller.
 */
package ble;

public final class GenericStatusCode extends BaseStatusCode {
    public GenericStatusCode(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
