package ble;

/**
 * Any code TypeResolver does not know; like GenericStatusCode, built anew for each code.
 */
public final class FallbackStatusCode extends BaseStatusCode {
    public FallbackStatusCode(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
