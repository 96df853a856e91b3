/*
 * Dismisses the FD17 activity's upgradeDialog on any click, whatever the stored kind;
 * upgradeDialog must be set before a click can arrive.
 */
package click;

import android.view.View;

import com.telrizo.controlmoduel.model.fd17.activity.FD17OtaUpgradeActivity;

/** Cancel of the FD17 upgrade dialog (kind 7). */
public class CancelClickListener implements View.OnClickListener {
    public final FD17OtaUpgradeActivity activity;
    public final int kind;

    public CancelClickListener(FD17OtaUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.upgradeDialog.dismiss();
    }
}
