package dialoglistener;

import android.content.Intent;
import android.view.View;
import com.telrizo.controlmoduel.model.ka5.ui.Ka5ControlActivity;
import com.telrizo.controlmoduel.model.ka5.ui.Ka5SettingActivity;

/** Settings button of the KA5 screen (kind 13): opens its settings. */
public class RestoreDialogCancelListener implements View.OnClickListener {
    public final int kind;
    public final Ka5ControlActivity activity;

    public RestoreDialogCancelListener(int kind, Ka5ControlActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, Ka5SettingActivity.class), 1);
    }
}
