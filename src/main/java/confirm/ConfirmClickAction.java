/*
 * On click, it closes the activity's confirm dialog, then opens the QCC USB upgrade screen. That
 * screen gets upgrade mode 0 and the version this action was built with.
 */
package confirm;

import android.content.Intent;
import android.view.View;

import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;
import com.telrizo.controlmoduel.model.bt11pro.activity.AirLinkOtaUpgradeActivity;

/** Kind 4: the confirm button of the BT11 Pro firmware dialog starts the USB upgrade. */
public final class ConfirmClickAction implements View.OnClickListener {
    public final AirLinkOtaUpgradeActivity activity;
    public final int kind;
    public final String version;

    public ConfirmClickAction(AirLinkOtaUpgradeActivity activity, int kind, String version) {
        this.activity = activity;
        this.kind = kind;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.cancel();
        // The receiving screen reads these extras by key, so "upgrade_mode" and "newVersion" must
        // match what it expects.
        activity.startActivity(new Intent(activity, QccUsbUpgradeActivity.class)
                .putExtra("upgrade_mode", 0).putExtra("newVersion", version));
    }
}
