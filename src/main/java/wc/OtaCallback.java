/*
 * Routes upgrade view model values to LinkedUpgradeActivity by kind. Progress updates the text and
 * the bar, while completion and request failure both end in onUpgradeResult.
 */
package wc;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

/**
 * Upgrade view model observer of LinkedUpgradeActivity, by its slot in UpgradeViewModel.observe.
 * Kind 0: upload progress (Double, 0 to 100); 1: upgrade complete (Boolean); 2: request failure (Boolean).
 */
public final class OtaCallback implements Observer<Object> {
    public final LinkedUpgradeActivity activity;
    public final int kind;

    public OtaCallback(LinkedUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // A null value is ignored for every kind, so the casts below never see null.
        if (value == null) return;
        if (kind == 0) {
            // Capped so an overshoot shows as full. For example, 101.3 shows "100.0 %", and 42.46
            // is formatted with one decimal as "42.5 %".
            double progress = Math.min((Double) value, 100.0d);
            activity.setProgressText(activity.getString(R.string.ota_upgrading) + String.format("%.1f %%", progress));
            if (activity.progressBar != null) {
                // The cast truncates, so 42.9 puts the bar at 42. The bar may be absent, hence the
                // null check.
                activity.progressBar.setProgress((int) progress);
            }
        } else if (kind == 1) {
            activity.onUpgradeResult((Boolean) value);
        } else if ((Boolean) value) {
            activity.onUpgradeResult(false);
        }
    }
}
