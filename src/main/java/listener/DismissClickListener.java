/*
 * Dismisses the KA2 settings restore dialog on click, whatever kind was given.
 */
package listener;

import android.view.View;
import com.telrizo.controlmoduel.model.ka2.ui.Ka2SettingActivity;

/** KA2 settings: dismisses the restore dialog. */
public class DismissClickListener implements View.OnClickListener {
    public final Ka2SettingActivity activity;
    public final int kind;

    public DismissClickListener(Ka2SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The null check lets a click arrive before the dialog exists without throwing.
        if (activity.restoreDialog != null) activity.restoreDialog.dismiss();
    }
}
