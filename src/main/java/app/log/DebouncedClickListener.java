/*
 * Passes a click to onDebouncedClick only if more than intervalMillis (1000 by default) passed
 * since the last accepted one; elapsedRealtime is unaffected by wall-clock changes.
 */
package app.log;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public final long intervalMillis;
    public long lastClickTime;

    public DebouncedClickListener() {
        intervalMillis = 1000;
    }

    public DebouncedClickListener(long interval) {
        intervalMillis = interval;
    }

    public abstract void onDebouncedClick();

    @Override
    public final void onClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        // With 1000 ms, clicks at 5000, 5800 and 6001 fire, skip, fire; skipped clicks don't move
        // lastClickTime.
        if (currentTime - lastClickTime > intervalMillis) {
            onDebouncedClick();
            lastClickTime = currentTime;
        }
    }
}
