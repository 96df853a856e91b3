/*
 * Turns an observed event into the M17 screen's end state. Kind 0 shows the value as status text
 * when it is not null and then reports failure; any other kind reports success.
 */
package upgrade;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.m17.M17UpgradeActivity;

/** M17 upgrade events: kind 0 an error (its text shown, the upgrade failed), 1 completion. */
public class UpgradeEventObserver implements Observer<Object> {
    public final M17UpgradeActivity activity;
    public final int kind;

    public UpgradeEventObserver(M17UpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Every event first cancels any pending message 16 on the screen's handler.
        activity.handler.removeMessages(16);
        if (kind == 0) {
            if (value != null) activity.setStatusText(value.toString());
            activity.showUpgradeResult(false);
        } else {
            activity.showUpgradeResult(true);
        }
    }
}
