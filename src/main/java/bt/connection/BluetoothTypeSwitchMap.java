/*
 * Builds a table indexed by BluetoothType ordinal that gives CLASSIC case 1 and LOW_ENERGY case 2,
 * while every other constant stays 0. If a constant is absent at run time, NoSuchFieldError is
 * caught and its slot stays 0.
 */
package bt.connection;

import bluetooth.device.BluetoothType;

// Maps BluetoothType ordinals to switch case indices
public abstract class BluetoothTypeSwitchMap {
    public static final int[] $SwitchMap$bluetooth$device$BluetoothType;

    static {
        int[] ordinals = new int[BluetoothType.values().length];
        try {
            ordinals[BluetoothType.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[BluetoothType.LOW_ENERGY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$bluetooth$device$BluetoothType = ordinals;
    }
}
