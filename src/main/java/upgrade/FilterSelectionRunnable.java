package upgrade;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;

/**
 * Shows a state change of the USB (QCC) upgrade (kind 0, QccUsbUpgradeActivity.setState) on the
 * screen: state 6 asks the user to confirm (the confirm sends the next data block), any later
 * state keeps the dialog in its upgrading phase.
 */
public final class FilterSelectionRunnable implements Runnable {
    private final QccUsbUpgradeActivity activity;
    private final int state;
    private final int kind;

    public FilterSelectionRunnable(QccUsbUpgradeActivity activity, int state, int kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (state == 6) {
                activity.showNotification(activity.getString(R.string.ota_keep_network));
            } else if (state > 1 && activity.progressDialog != null) {
                activity.progressDialog.status = 1;
            }
        });
    }
}
