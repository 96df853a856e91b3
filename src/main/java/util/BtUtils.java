package util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;

/** Small Bluetooth helpers of the OTA and SPP code: device text for logs, identity, adapter state. */
public final class BtUtils {
    private BtUtils() {
    }

    /** "name(address)" for logs; the name is left out when reading it is not permitted. */
    public static String describe(Context context, BluetoothDevice device) {
        if (device == null) {
            return "null";
        }
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        return (name == null ? "" : name) + "(" + device.getAddress() + ")";
    }

    public static String describeDevice(Context context, BluetoothDevice device) {
        return describe(context, device);
    }

    public static String printDevice(Context context, BluetoothDevice device) {
        return describe(context, device);
    }

    /** The same device when both are known and have one address. */
    public static boolean isSameDevice(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress().equals(b.getAddress());
    }

    public static boolean isDeviceConnected(BluetoothDevice connected, BluetoothDevice device) {
        return isSameDevice(connected, device);
    }

    public static boolean isSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Bonded devices the system reports connected (BluetoothDevice.isConnected, a hidden method). */
    public static ArrayList<BluetoothDevice> getConnectedDevices(Context context) {
        ArrayList<BluetoothDevice> connected = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return connected;
        }
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                Object isConnected = BluetoothDevice.class.getMethod("isConnected").invoke(device);
                if (Boolean.TRUE.equals(isConnected)) {
                    connected.add(device);
                }
            }
        } catch (ReflectiveOperationException | SecurityException e) {
            // without the permission or the hidden method no device is reported
        }
        return connected;
    }
}
