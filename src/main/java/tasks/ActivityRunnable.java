package tasks;

import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;

/**
 * Delayed work of the upgrade screens, by kind: 2 the device link is (again) up, so the upgrade
 * is started on it.
 */
public final class ActivityRunnable implements Runnable {
    private final Object target;
    private final int kind;
    private final int arg;

    public ActivityRunnable(Object target, int kind, int arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 2) {
            BleUpgradeActivity activity = (BleUpgradeActivity) target;
            if (!activity.isFinishing() && activity.upgradeStarted) {
                activity.startDeviceUpgrade();
            }
        }
    }
}
