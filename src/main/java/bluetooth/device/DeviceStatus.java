package bluetooth.device;

import org.jetbrains.annotations.NotNull;

/**
 * Reordering constants changes their ordinals and the order of $ENTRIES.
 */
public enum DeviceStatus {
    CONNECTED,
    PAIRED,
    DISCOVERED;

    @NotNull
    private static final eo.a_2 $ENTRIES = new eo.b_2(values());
}
