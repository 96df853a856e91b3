package f3;

import com.telrizo.controlmoduel.utils.DeviceHelper;

import fragment.DeviceModelList;

/** Names of the device types, for the upgrade screens' dialog header. */
public final class BleManager {
    /** The model name of a Bluetooth device type (as the app's model lists spell it), or "" if none. */
    public static String getDeviceName(int deviceType) {
        for (String[] names : new String[][]{DeviceModelList.MODEL_NAMES, DeviceModelList.OTHER_MODEL_NAMES}) {
            for (String name : names) {
                if (!name.isEmpty() && DeviceHelper.deviceTypeOfName(name) == deviceType) return name;
            }
        }
        return "";
    }
}
