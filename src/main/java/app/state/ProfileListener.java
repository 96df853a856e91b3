/*
 * Bluetooth profile service listener whose behaviour depends on kind. Kinds 0 and 1 only log
 * connect and disconnect events. Any other kind treats target as a BtDeviceManager and keeps its
 * A2DP and headset proxy fields in step with the service state.
 */
package app.state;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import app.device.BtDeviceManager;
import app.log.Logger2;
import app.trace.BtLogger;

public final class ProfileListener implements BluetoothProfile.ServiceListener {
    /**
     * 0 and 1 only log; any other value manages the BtDeviceManager proxies.
     */
    public final int kind;
    /**
     * Cast to BtDeviceManager only in the default branches, so kinds 0 and 1 never read it.
     */
    public final Object target;

    public ProfileListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(int profileId, BluetoothProfile bluetoothProfile) {
        switch (this.kind) {
            case 0:
                // The profile object is only logged through its string form; nothing is kept.
                Logger2.debug("BluetoothManager", "onServiceConnected i = " + profileId + " profile =" + bluetoothProfile);
                break;
            case 1:
                Logger2.debug("BluetoothManager", "onServiceConnected i = " + profileId + " profile =" + bluetoothProfile);
                break;
            default:
                BtDeviceManager btDeviceManager = (BtDeviceManager) this.target;
                BtLogger.log(btDeviceManager.tag, "onServiceConnected", "profile : " + profileId);
                // Profile id 2 is BluetoothProfile.A2DP and 1 is BluetoothProfile.HEADSET; other
                // profiles are logged and otherwise ignored.
                if (2 == profileId) {
                    btDeviceManager.a2dp = (BluetoothA2dp) bluetoothProfile;
                    return;
                } else {
                    if (1 == profileId) {
                        btDeviceManager.headset = (BluetoothHeadset) bluetoothProfile;
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(int profileId) {
        switch (this.kind) {
            case 0:
                Logger2.debug("BluetoothManager", "onServiceDisconnected i = " + profileId);
                return;
            case 1:
                Logger2.debug("BluetoothManager", "onServiceDisconnected i = " + profileId);
                return;
            default:
                BtDeviceManager btDeviceManager = (BtDeviceManager) this.target;
                BtLogger.log(btDeviceManager.tag, "onServiceDisconnected", "profile : " + profileId);
                // Disconnect clears only the field for the same profile id, mirroring the
                // assignment in onServiceConnected.
                if (2 == profileId) {
                    btDeviceManager.a2dp = null;
                    return;
                } else {
                    if (1 == profileId) {
                        btDeviceManager.headset = null;
                        return;
                    }
                    return;
                }
        }
    }
}
