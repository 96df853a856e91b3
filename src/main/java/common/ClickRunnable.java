package common;

import android.app.Activity;
import android.view.View;

/** Back button of the KA1 screen (kind 27): closes the screen. */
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
