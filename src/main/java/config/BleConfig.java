package config;

import com.clj.fastble.data.BleDevice;

/** Settings of the BLE link of the UTWS screens: the connected device, its type and event callback. */
public final class BleConfig {
    private static final BleConfig INSTANCE = new BleConfig();
    public BleDevice connectedDevice;
    public int type;
    public Object callback;

    public static BleConfig getInstance() {
        return INSTANCE;
    }
}
