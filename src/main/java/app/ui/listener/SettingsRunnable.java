/*
 * Offers three SettingsActivity actions as Runnables picked by an integer: 0 shows loading, 1
 * recreates the activity, and anything else finishes logout.
 */
package app.ui.listener;

import com.selviro.ai.ui.SettingsActivity;

/** 按序号分派到 Activity 方法的 Runnable。 */
public final class SettingsRunnable implements Runnable {
    public final int selector;
    public final SettingsActivity activity;

    public SettingsRunnable(SettingsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                activity.showLoading();
                break;
            case 1:
                // Activity.recreate rebuilds the screen as a new instance, so the activity
                // reference held here is stale afterwards.
                activity.recreate();
                break;
            default:
                activity.finishLogout();
                break;
        }
    }
}
