/*
 * Closes the KA3 settings screen on click; kind is stored, but every click finishes the activity
 * whatever its value.
 */
package settings;

import android.view.View;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3SettingActivity;

/** KA3 settings back action (kind 0): closes the screen. */
public class SettingCallback implements View.OnClickListener {
    public final Ka3SettingActivity activity;
    public final int kind;

    public SettingCallback(Ka3SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
