package polling;

import android.os.Handler;

/**
 * Posts the keep-alive message (262145) to a device screen's handler every interval until
 * stopped is set.
 */
public final class PollingTask implements Runnable {
    public static final int MSG_KEEP_ALIVE = 262145;
    public volatile boolean stopped;
    public final Handler handler;
    public final long intervalMs;

    public PollingTask(Handler handler, long intervalMs) {
        this.handler = handler;
        this.intervalMs = intervalMs;
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        handler.sendEmptyMessage(MSG_KEEP_ALIVE);
        handler.postDelayed(this, intervalMs);
    }
}
