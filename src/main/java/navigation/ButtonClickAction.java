package navigation;

import android.app.Activity;
import android.view.View;

/** Toolbar back of the KA3 screens (kinds 3 and 4): closes the screen. */
public class ButtonClickAction implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ButtonClickAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
