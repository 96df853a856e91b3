package wc;

import androidx.activity.result.ActivityResultCallback;

import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

import java.util.Map;

/**
 * Storage permission answer of LinkedUpgradeActivity: when all were granted, the local file list
 * (local true) or the online check goes on.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    private final LinkedUpgradeActivity activity;
    private final boolean local;

    public PermissionResultCallback(LinkedUpgradeActivity activity, boolean local) {
        this.activity = activity;
        this.local = local;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        if (result.containsValue(Boolean.FALSE)) {
            return;
        }
        if (local) {
            activity.showLocalUpgradePage();
        } else {
            activity.checkPermissionAndDownload();
        }
    }
}
