/*
 * Click handler that finishes the activity it was built with, so any view it is attached to closes
 * that screen.
 */
package navigation;

import android.app.Activity;
import android.view.View;

/** Toolbar navigation: closes the screen. */
public final class NavBackListener implements View.OnClickListener {
    public final Activity activity;

    public NavBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() runs the activity's normal close; no result is set here.
        activity.finish();
    }
}
