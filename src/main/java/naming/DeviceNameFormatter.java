package naming;

import android.bluetooth.BluetoothDevice;

import app.bluetooth2.DeviceModelDetector;

/** Device names and types as the home and device screens ask for them (DeviceModelDetector's tables). */
public final class DeviceNameFormatter {
    private DeviceNameFormatter() {
    }

    /** The name shown for a device of this type: "FiiO Q5" of types 2/11 and "FiiO BTR5" of 14 renamed. */
    public static String format(int type, String name) {
        return name == null ? null : DeviceModelDetector.remapModelName(type, name);
    }

    /** A type the app only knows from its own records (not from the address). */
    public static boolean isSupportedType(int type) {
        return DeviceModelDetector.isSpecialModelId(type);
    }

    /** A device whose address or name tells one of the app's types. */
    public static boolean isSupportedDevice(BluetoothDevice device) {
        return DeviceModelDetector.isStandardModelId(DeviceModelDetector.identifyModel(device));
    }
}
