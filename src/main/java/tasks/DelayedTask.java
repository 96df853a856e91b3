package tasks;

import com.telrizo.controlmoduel.model.ka17.ui.Ka17ControlActivity;

/** Run on the KA17 screen's UI thread once its dongle disconnects (kind 16): closes it. */
public class DelayedTask implements Runnable {
    public final int kind;
    public final Ka17ControlActivity activity;

    public DelayedTask(int kind, Ka17ControlActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
