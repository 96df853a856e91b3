package callbacks;

import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

/**
 * Kind 0: connects the GAIA client to the device (the app's own link was closed a second before)
 * and starts uploading the chosen firmware through the upgrade view model.
 */
public final class UpgradeTask implements Runnable {
    public final EdrUpgradeActivity activity;
    public final int kind;

    public UpgradeTask(EdrUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.showDownloadDialog(1);
        activity.viewModel.connectDevice(activity.device);
        activity.viewModel.startUpgrade(activity.firmwareUri);
    }
}
