/*
 * Immutable value type pairing a Bluetooth address string with a BluetoothType. Both must be
 * non-null. Equality, hashing and toString use exactly these two fields, so the same address with
 * different types gives distinct instances.
 */
package bluetooth.device;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BluetoothDevice2 {
    @NotNull
    public final String bluetoothAddress;
    @NotNull
    public final BluetoothType bluetoothType;

    public BluetoothDevice2(@NotNull String bluetoothAddress, @NotNull BluetoothType bluetoothType) {
        super();

        // Each check throws before any field is assigned, so a constructed instance never holds
        // null.
        Intrinsics.checkNotNullParameter(bluetoothAddress, "bluetoothAddress");
        Intrinsics.checkNotNullParameter(bluetoothType, "bluetoothType");

        this.bluetoothAddress = bluetoothAddress;
        this.bluetoothType = bluetoothType;
    }

    public final boolean equals(@Nullable
                          Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BluetoothDevice2))
            return false;
        BluetoothDevice2 device = (BluetoothDevice2)other;
        if (!Intrinsics.areEqual(this.bluetoothAddress, device.bluetoothAddress))
            return false;
        // Enum constants are singletons, so comparing the types by identity is enough.
        return this.bluetoothType == device.bluetoothType;
    }
    public final int hashCode() {
        int result = this.bluetoothAddress.hashCode();
        result = result * 31 + this.bluetoothType.hashCode();
        return result;
    }
    @NotNull
    public final String toString() {
        return "Device(bluetoothAddress=" + this.bluetoothAddress + ", bluetoothType=" + this.bluetoothType + ")";
    }
}
