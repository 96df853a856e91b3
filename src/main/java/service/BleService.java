package service;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

/**
 * A service holding the BLE (GATT) link of a device: it connects by address and hands what the
 * device sends to the registered handlers.
 */
public interface BleService {
    boolean connectToDevice(String address);

    void disconnectDevice();

    BluetoothDevice getDevice();

    void addHandler(Handler handler);

    void removeHandler(Handler handler);

    boolean sendGAIAPacket(byte[] packet);
}
