/*
 * A timer tick for the draw activity's elapsed time view, posted on the activity's handler.
 */
package com.selviro.ai.ui;

public final class DrawTimerRunnable implements Runnable {

    public final AIDrawActivity activity;

    public DrawTimerRunnable(AIDrawActivity activity) {
        this.activity = activity;
    }

    // Shows the elapsed time as mm:ss and reschedules itself every second
    @Override
    public final void run() {
        AIDrawActivity activity = this.activity;
        // The tick stops rescheduling itself once lastTime is 0 or the binding is null. For
        // example, 125,000 ms elapsed gives s = 125 and m = 2, then s = 5, which is shown as
        // 02:05.
        if (activity.lastTime != 0 && activity.binding != null) {
            long l = System.currentTimeMillis();
            long duration = l - activity.lastTime;
            long s = duration / 1000;
            long m = s / 60;
            s = s % 60;
            String format = String.format("%02d:%02d", m, s);
            activity.binding.timeView.setText(format);
            activity.handler.postDelayed(this, 1000);
        }
    }

}
