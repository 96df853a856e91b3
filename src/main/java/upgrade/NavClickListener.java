/*
 * Closes the upgrade screen when its view is clicked by finishing the activity it was given at
 * construction.
 */
package upgrade;

import android.view.View;

import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

/** The upgrade screen's toolbar back button. */
public final class NavClickListener implements View.OnClickListener {
    private final OtaUpgradeActivity activity;

    public NavClickListener(OtaUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
