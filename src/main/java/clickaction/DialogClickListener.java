/*
 * Kind 0 only closes the KA1 settings screen. Any other kind dismisses the restore dialog if it
 * exists, sends a restore through a new Ka17CommandModel, and closes the screen with result code
 * 2.
 */
package clickaction;

import android.view.View;
import com.telrizo.controlmoduel.model.ka1.ui.Ka1SettingActivity;
import ka17model.Ka17CommandModel;

/** KA1 settings: kind 0 is the toolbar back, kind 1 confirms the restore. */
public class DialogClickListener implements View.OnClickListener {
    public final Ka1SettingActivity activity;
    public final int kind;

    public DialogClickListener(Ka1SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        if (activity.restoreDialog != null) activity.restoreDialog.dismiss();
        new Ka17CommandModel().restore();
        // The result is set before finish so that the calling screen receives code 2.
        activity.setResult(2);
        activity.finish();
    }
}
