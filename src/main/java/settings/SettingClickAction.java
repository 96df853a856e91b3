package settings;

import android.view.View;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3SettingActivity;

/** KA3 settings: kind 0 is the toolbar back, kind 1 cancels the restore dialog. */
public class SettingClickAction implements View.OnClickListener {
    public final Ka3SettingActivity activity;
    public final int kind;

    public SettingClickAction(Ka3SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) activity.restoreDialog.dismiss();
        else activity.finish();
    }
}
