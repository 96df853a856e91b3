package upgrade;

import android.content.Intent;
import android.view.View;

import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

/**
 * Buttons of the upgrade screen, by kind: 0 searches the local firmware files again, 1 confirms
 * the online firmware (ends the screen with result 0 and the version to download).
 */
public final class DialogClickListener implements View.OnClickListener {
    private final OtaUpgradeActivity activity;
    private final int kind;

    public DialogClickListener(OtaUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            if (activity.localUpgradeFragment != null) {
                activity.localUpgradeFragment.search();
            }
        } else {
            activity.confirmDialog.dismiss();
            activity.setResult(0, new Intent().putExtra("version", activity.selectedFirmware));
            activity.finish();
        }
    }
}
