package bluetooth.device;

import org.jetbrains.annotations.NotNull;

/**
 * Transport of a device, compared in BluetoothDevice2 equals and hashCode.
 */
public enum BluetoothType {
    CLASSIC,
    LOW_ENERGY;

    @NotNull
    private static final kotlin.enums.EnumEntries<BluetoothType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
