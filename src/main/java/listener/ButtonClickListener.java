package listener;

import android.view.View;
import com.telrizo.controlmoduel.model.ka2.ui.Ka2SettingActivity;

/** KA2 settings: kind 1 cancels the restore dialog, any other kind is the toolbar back. */
public class ButtonClickListener implements View.OnClickListener {
    public final Ka2SettingActivity activity;
    public final int kind;

    public ButtonClickListener(Ka2SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) activity.restoreDialog.dismiss();
        else activity.finish();
    }
}
