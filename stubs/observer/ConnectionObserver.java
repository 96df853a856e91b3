// Stand-in for the Qualcomm GAIA client's ConnectionSubscriber: connection errors and state changes of
// a device.
package observer;

import bluetooth.device.BluetoothDevice2;
import bluetooth.device.ConnectionError;
import bluetooth.device.ConnectionState;

public interface ConnectionObserver {
    void onError(BluetoothDevice2 device, ConnectionError error);

    void onStateChanged(BluetoothDevice2 device, ConnectionState state);
}
