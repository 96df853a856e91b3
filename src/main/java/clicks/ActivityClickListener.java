/*
 * Dismisses the FP3 activity's confirmDialog on any click, whatever the kind; the dialog must
 * already be built when the click arrives.
 */
package clicks;

import android.view.View;

import com.telrizo.controlmoduel.model.fp3.activity.FP3OtaUpgradeActivity;

/** Cancel of the FP3 upgrade confirmation (kind 15). */
public class ActivityClickListener implements View.OnClickListener {
    public final FP3OtaUpgradeActivity activity;
    public final int kind;

    public ActivityClickListener(FP3OtaUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
