/*
 * Routes one observed value into the M17 upgrade screen by kind: 0 updates the progress bar, 1 the
 * status text and 2 the result. A value of the wrong type for its kind is ignored, and so is any
 * other kind.
 */
package upgrade;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.m17.M17UpgradeActivity;

/** M17 upgrade state: kind 0 progress (percent), 1 status text, 2 the result. */
public class UpgradeObserver implements Observer<Object> {
    public final M17UpgradeActivity activity;
    public final int kind;

    public UpgradeObserver(M17UpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0 && value instanceof Float) {
            // Progress is truncated to an int, so 42.9f shows as 42. A null progressBar skips the
            // update.
            if (activity.progressBar != null) activity.progressBar.setProgress(((Float) value).intValue());
        } else if (kind == 1 && value != null) {
            activity.setStatusText(value.toString());
        } else if (kind == 2 && value instanceof Boolean) {
            // As with UpgradeEventObserver, pending message 16 is cancelled before the result is
            // shown.
            activity.handler.removeMessages(16);
            activity.showUpgradeResult((Boolean) value);
        }
    }
}
