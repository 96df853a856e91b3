package dialogaction;

import android.view.View;
import com.telrizo.controlmoduel.model.ka1.ui.Ka1SettingActivity;

/** Cancel of the KA1 restore dialog (kind 3). */
public class RestoreDialogCancelListener implements View.OnClickListener {
    public final int kind;
    public final Ka1SettingActivity activity;

    public RestoreDialogCancelListener(int kind, Ka1SettingActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restoreDialog.dismiss();
    }
}
