/*
 * Stores a scan or advertise result as a mode plus two flags, so that apply can later deliver it
 * to any BluetoothListener.
 */
package app.bluetooth4;

import listener.BluetoothListener;

public final class ConsumerFlagPair implements Action {
    public final int mode;
    public final boolean flagOne;
    public final boolean flagTwo;

    public ConsumerFlagPair(int mode, boolean flagOne, boolean flagTwo) {
        this.mode = mode;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final void apply(Object consumer) {
        // Only mode 0 means a scan result; every other value, including the 1 used for advertise
        // results, calls onAdvertiseResult. A consumer that is not a BluetoothListener makes the
        // cast throw ClassCastException.
        switch (mode) {
            case 0 -> {
                boolean first = flagOne;
                boolean second = flagTwo;
                ((BluetoothListener) consumer).onScanResult(first, second);
            }
            default -> {
                boolean first = flagOne;
                boolean second = flagTwo;
                ((BluetoothListener) consumer).onAdvertiseResult(first, second);
            }
        }
    }
}
