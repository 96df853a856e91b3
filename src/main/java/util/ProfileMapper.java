package util;

import android.bluetooth.BluetoothProfile;

import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;

/** The Bluetooth profile a scanned device of a model id is reached over. */
public final class ProfileMapper {
    private ProfileMapper() {
    }

    /** GATT for the models controlled over BLE (FiiOBtUtils.isBleDevice), A2DP for the rest. */
    public static int profileFor(int modelId) {
        return FiiOBtUtils.isBleDevice(modelId) ? BluetoothProfile.GATT : BluetoothProfile.A2DP;
    }
}
