package util;

import android.os.SystemClock;

/** A tap within 500 ms of the last accepted one counts as a repeat (used to keep pickers from opening twice). */
public final class ClickGuard {
    public static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
