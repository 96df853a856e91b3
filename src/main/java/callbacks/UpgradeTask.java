package callbacks;

import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

/** Kind 0: starts uploading the chosen firmware through the upgrade view model. */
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
        activity.viewModel.startUpgrade(activity.firmwareUri);
    }
}
