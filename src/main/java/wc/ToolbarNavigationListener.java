package wc;

import android.view.View;

import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

/** The toolbar back button of LinkedUpgradeActivity: back to the first page, or out from it. */
public final class ToolbarNavigationListener implements View.OnClickListener {
    private final LinkedUpgradeActivity activity;

    public ToolbarNavigationListener(LinkedUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
