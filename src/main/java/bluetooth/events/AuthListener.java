/*
 * Callbacks that report an authenticated device, an error with a code and a message, and whether
 * work is in progress.
 */
package bluetooth.events;

import android.bluetooth.BluetoothDevice;

public interface AuthListener {
    void onDeviceAuthed(BluetoothDevice bluetoothDevice);

    void onError(BluetoothDevice bluetoothDevice, int code, String message);

    void onProgress(boolean inProgress);
}
