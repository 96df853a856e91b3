/*
 * Runnable that dismisses the FP3 upgrade screen's confirmation dialog when it runs.
 */
package callbacks;

import com.telrizo.controlmoduel.model.fp3.activity.FP3OtaUpgradeActivity;

/** Closes the FP3 upgrade confirmation when run (kind 15). */
public class ActivityCallback implements Runnable {
    public final FP3OtaUpgradeActivity activity;
    public final int kind;

    public ActivityCallback(FP3OtaUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The null check means running before any dialog exists simply does nothing.
        if (activity.confirmDialog != null) activity.confirmDialog.dismiss();
    }
}
