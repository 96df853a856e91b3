package callback;

/** Events of the BLE link of a device screen, as bluetooth.BleManager hands them on. */
public interface BleCallback {
    void onDeviceReady();

    void onDataReceived(String data);

    void onDeviceDisconnected();
}
