/*
 * Two Bluetooth transport kinds; $ENTRIES is a private List.of copy of values(), in declaration
 * order.
 */
package bluetooth.device;

import org.jetbrains.annotations.NotNull;

public enum BluetoothType {
    CLASSIC,
    LOW_ENERGY;

    @NotNull
    private static final java.util.List<BluetoothType> $ENTRIES = java.util.List.of(values());
}
