/*
 * Handles two KA5 settings buttons: kind 0 only closes the screen, and any other kind runs the
 * restore.
 */
package settingaction;

import android.view.View;
import com.telrizo.controlmoduel.model.ka5.ui.Ka5SettingActivity;
import ka17model.Ka17CommandModel;

/** KA5 settings: kind 0 is the toolbar back, kind 1 confirms the restore. */
public class SettingClickListener implements View.OnClickListener {
    public final Ka5SettingActivity activity;
    public final int kind;

    public SettingClickListener(Ka5SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        // Restore order: close the dialog if one is held, send the restore through a fresh
        // Ka17CommandModel, then set result code 2 before finish so the calling screen receives
        // it.
        if (activity.restoreDialog != null) activity.restoreDialog.dismiss();
        new Ka17CommandModel().restore();
        activity.setResult(2);
        activity.finish();
    }
}
