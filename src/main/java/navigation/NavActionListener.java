package navigation;

import android.app.Activity;
import android.view.View;

/** Toolbar back of the KA1 filter screen (kind 2): closes the screen. */
public class NavActionListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public NavActionListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
