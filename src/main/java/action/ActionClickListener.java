package action;

import android.app.Activity;
import android.view.View;
import com.telrizo.controlmoduel.model.ka2.ui.Ka2SettingActivity;
import ka17model.Ka17CommandModel;

/** KA2 screens: kind 8 is the toolbar back, kind 9 confirms the restore. */
public class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActionClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (kind == 9) {
            Ka2SettingActivity settings = (Ka2SettingActivity) activity;
            if (settings.restoreDialog != null) settings.restoreDialog.dismiss();
            new Ka17CommandModel().restore();
            settings.setResult(2);
            settings.finish();
        } else {
            activity.finish();
        }
    }
}
