package runnable;

import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

/** Kind 28: once the device reported its firmware version, asks the server for a newer one. */
public final class VersionUpdateRunnable implements Runnable {
    public final EdrUpgradeActivity activity;
    public final int kind;
    public final String version;

    public VersionUpdateRunnable(EdrUpgradeActivity activity, int kind, String version) {
        this.activity = activity;
        this.kind = kind;
        this.version = version;
    }

    @Override
    public void run() {
        activity.checkFirmwareVersion(version);
    }
}
