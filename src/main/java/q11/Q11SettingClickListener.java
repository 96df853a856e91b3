/*
 * Handles the confirm tap of the restore dialog: it closes the dialog if one is shown, sends the
 * restore command to the device, and ends the settings screen with result code 2 for its caller.
 */
package q11;

import android.view.View;
import com.telrizo.controlmoduel.model.q11.ui.Q11SettingActivity;
import ka17model.Ka17CommandModel;

/** Q11/KA11/KA13 settings: confirms the restore (kind 1). */
public class Q11SettingClickListener implements View.OnClickListener {
    public final Q11SettingActivity activity;
    public final int kind;

    public Q11SettingClickListener(Q11SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (activity.restoreDialog != null) activity.restoreDialog.dismiss();
        new Ka17CommandModel().restore();
        // Result code 2 is set before finish so the caller receives it as this screen closes.
        activity.setResult(2);
        activity.finish();
    }
}
