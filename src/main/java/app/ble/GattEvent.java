/*
 * Base of all queue events; toString prints the concrete class's simple name.
 */
package app.ble;

public abstract class GattEvent {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
