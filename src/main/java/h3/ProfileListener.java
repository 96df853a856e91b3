package h3;

import android.bluetooth.BluetoothProfile;

/**
 * Reads the devices connected on an A2DP or headset profile proxy and hands them to the
 * connection manager, then closes the proxy.
 */
public final class ProfileListener implements BluetoothProfile.ServiceListener {
    private final ConnectionManager manager;

    public ProfileListener(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        manager.onProfileDevices(proxy.getConnectedDevices());
        manager.bluetoothAdapter.closeProfileProxy(profile, proxy);
    }

    @Override
    public void onServiceDisconnected(int profile) {
    }
}
