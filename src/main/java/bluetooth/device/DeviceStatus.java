/*
 * Three device statuses; $ENTRIES is Kotlin's EnumEntries list over values(), in declaration
 * order.
 */
package bluetooth.device;

import org.jetbrains.annotations.NotNull;

public enum DeviceStatus {
    CONNECTED,
    PAIRED,
    DISCOVERED;

    @NotNull
    private static final kotlin.enums.EnumEntries<DeviceStatus> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
