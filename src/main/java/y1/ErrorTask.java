/*
 * Shows a short "failed" toast and finishes the mirroring screen. Toast.makeText needs a thread
 * with a looper, so this is run on the main thread.
 */
package y1;

import android.widget.Toast;

import com.android.fiiosync.ui.ScreenSyncActivity;

/**
 * Mirroring failed: says so and closes the mirroring screen.
 */
public final class ErrorTask implements Runnable {
    public final ScreenSyncActivity activity;
    public final int kind;

    public ErrorTask(ScreenSyncActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "Screen sync failed", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
