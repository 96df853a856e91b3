package y1;

import android.widget.Toast;

import com.android.fiiosync.ui.ScreenSyncActivity;

/**
 * The player has gone: says so and closes the mirroring screen.
 */
public final class DisconnectTask implements Runnable {
    public final ScreenSyncActivity activity;
    public final int kind;

    public DisconnectTask(ScreenSyncActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.deviceName + " disconnected", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
