package controller;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

import base.DeviceController;

/**
 * A state tab's controller: while timer runs it sends the tab's query commands every period ms,
 * on the main thread. The screen cancels the timer once the device disconnects.
 */
public class ScanThrottle extends DeviceController {
    public Timer timer;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void start(long period, int... queries) {
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    for (int query : queries) sendCommand(query, new byte[0]);
                });
            }
        }, 0, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
