/*
 * Declares one yes-or-no check of a Bluetooth device against a byte array.
 */
package bluetooth.events;

import android.bluetooth.BluetoothDevice;

public interface AuthChecker {
    boolean checkAuth(BluetoothDevice device, byte[] data);
}
