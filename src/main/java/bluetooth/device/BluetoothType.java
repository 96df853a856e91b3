package bluetooth.device;

import org.jetbrains.annotations.NotNull;

/**
 * Transport of a device, compared in BluetoothDevice2 equals and hashCode.
 */
public enum BluetoothType {
    CLASSIC,
    LOW_ENERGY;

    @NotNull
    private static final eo.a_2 $ENTRIES = new eo.b_2(values());
}
