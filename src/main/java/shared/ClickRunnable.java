package shared;

import android.app.Activity;
import android.view.View;

/** Toolbar back of the FW3 filter screen (kind 21): closes the screen. */
public class ClickRunnable implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ClickRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
