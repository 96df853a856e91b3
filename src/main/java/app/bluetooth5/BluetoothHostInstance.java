/*
 * Keeps one shared BluetoothHostInstance, created eagerly when the class loads.
 */
package app.bluetooth5;

import messaging.HostInstanceBase;

public final class BluetoothHostInstance extends HostInstanceBase {
    public static final BluetoothHostInstance instance = new BluetoothHostInstance();
}
