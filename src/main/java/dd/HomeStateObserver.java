package dd;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.ui.HomeActivity;

/**
 * Home's state observers, by kind: 0 connecting (shows or hides the connecting dialog),
 * 1 a connection failed (connect-failed dialog), 2 the refresh finished.
 */
public final class HomeStateObserver implements Observer<Boolean> {
    private final HomeActivity activity;
    private final int kind;

    public HomeStateObserver(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean value) {
        if (value == null) {
            return;
        }
        if (kind == 0) {
            activity.showConnectingDialog(value);
        } else if (kind == 1) {
            if (value) {
                activity.showConnectingDialog(false);
                activity.showConnectFailedDialog();
            }
        } else if (!value) {
            activity.refreshLayout.finishRefresh();
        }
    }
}
