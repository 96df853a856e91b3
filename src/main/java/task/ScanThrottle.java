package task;

import com.telrizo.controlmoduel.model.q15.ui.Q15ControlActivity;

/** Posted 3 s after the Q15 screen asks its tabs to re-query (kind 20): ends the wait. */
public class ScanThrottle implements Runnable {
    public final int kind;
    public final Q15ControlActivity activity;

    public ScanThrottle(int kind, Q15ControlActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
    }
}
