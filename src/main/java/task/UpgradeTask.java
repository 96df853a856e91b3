/*
 * A posted runnable whose only work is calling onRefresh on the FD17 upgrade screen it holds. run
 * does the same whatever kind is.
 */
package task;

import com.telrizo.controlmoduel.model.fd17.activity.FD17OtaUpgradeActivity;

/** Re-reads the FD17 device once run (kind 4). */
public class UpgradeTask implements Runnable {
    public final FD17OtaUpgradeActivity activity;
    public final int kind;

    public UpgradeTask(FD17OtaUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.onRefresh();
    }
}
