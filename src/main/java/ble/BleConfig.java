package ble;

import android.bluetooth.BluetoothProfile;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;

/**
 * The BLE (GATT) device link of the app: the device being connected or connected, the link
 * state (a BluetoothProfile STATE_* value) and the callback that follows it. A link that waits
 * for pairing is resumed with connect once the bond completes (DeviceActivity). The UTWS
 * screens also read the device type and the upgrade callback kept here.
 */
public final class BleConfig {
    private static final BleConfig INSTANCE = new BleConfig();
    public BleDevice connectedDevice;
    public int state = BluetoothProfile.STATE_DISCONNECTED;
    public BleGattCallback listener;
    public int type;
    public Object callback;

    public static BleConfig getInstance() {
        return INSTANCE;
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        connectedDevice = device;
        listener = callback;
        state = BluetoothProfile.STATE_CONNECTING;
        BleManager.getInstance().connect(device, callback);
    }
}
