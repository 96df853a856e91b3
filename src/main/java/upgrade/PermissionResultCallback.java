package upgrade;

import androidx.activity.result.ActivityResultCallback;

import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import java.util.Map;

/**
 * Storage permission answer of the upgrade screen: when all were granted, the local file list
 * (local true) or the online download goes on.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    private final OtaUpgradeActivity activity;
    private final boolean local;

    public PermissionResultCallback(OtaUpgradeActivity activity, boolean local) {
        this.activity = activity;
        this.local = local;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        if (result.containsValue(Boolean.FALSE)) {
            return;
        }
        if (local) {
            activity.showLocalUpgrade();
        } else {
            activity.downloadFirmware(activity.version);
        }
    }
}
