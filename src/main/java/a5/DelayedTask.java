package a5;

import android.bluetooth.BluetoothAdapter;

import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

/**
 * Kind 27: once the linked device has had time to leave its network link, shows the upgrade
 * dialog, connects the GAIA client to the device's address and uploads the chosen firmware.
 */
public final class DelayedTask implements Runnable {
    private final int kind;
    private final LinkedUpgradeActivity activity;

    public DelayedTask(int kind, LinkedUpgradeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 27) {
            activity.showUpgradeDialog(1);
            activity.otaViewModel.connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(activity.deviceAddress));
            activity.otaViewModel.startUpgrade(activity.firmwareUri);
        }
    }
}
