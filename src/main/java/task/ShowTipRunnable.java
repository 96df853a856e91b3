package task;

import android.app.Activity;
import android.widget.Toast;

import com.telrizo.controlmoduel.R;

/** Toasts of the upgrade screens, by kind: 29 the firmware is already the newest. */
public final class ShowTipRunnable implements Runnable {
    private final int kind;
    private final Activity activity;

    public ShowTipRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 29) {
            Toast.makeText(activity, R.string.ota_newest_firmware, Toast.LENGTH_SHORT).show();
        }
    }
}
