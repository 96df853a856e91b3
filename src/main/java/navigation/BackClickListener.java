/*
 * Click handler that finishes the activity it was built with, so any view it is attached to closes
 * that screen.
 */
package navigation;

import android.app.Activity;
import android.view.View;

/** Toolbar back arrow: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() runs the activity's normal close; no result is set here.
        activity.finish();
    }
}
