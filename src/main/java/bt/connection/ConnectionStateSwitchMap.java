/*
 * Builds a table indexed by ConnectionState ordinal that gives CONNECTED case 1 and CONNECTING
 * case 2, while every other constant stays 0. If a constant is absent at run time,
 * NoSuchFieldError is caught and its slot stays 0.
 */
package bt.connection;

import bluetooth.device.ConnectionState;

// Maps ConnectionState ordinals to switch case indices
public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$bluetooth$device$ConnectionState;

    static {
        int[] ordinals = new int[ConnectionState.values().length];
        try {
            ordinals[ConnectionState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ConnectionState.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$bluetooth$device$ConnectionState = ordinals;
    }
}
