/*
 * Shows the time since the activity's lastTime as mm:ss and reposts itself each second while it
 * can.
 */
package com.selviro.ai.ui;

import android.widget.TextView;

import app.ui.binding.ChatInputBinding;

/**
 * Runnable that refreshes elapsed time display every second.
 */
public final class ElapsedTimeTicker implements Runnable {
    public final AIImageUnderstandingActivity activity;

    public ElapsedTimeTicker(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A zero lastTime or a null binding ends the ticking, because the runnable is then not
        // posted again.
        if (activity.lastTime != 0 && activity.binding != null) {
            long currentTime = System.currentTimeMillis();
            long runTime = currentTime - activity.lastTime;
            TextView timerView = activity.binding.tvTime;
            // 75,000 ms gives 75 seconds, that is 1 minute and 15 seconds, shown as 01:15.
            timerView.setText(String.format("%02d:%02d", (runTime / 1000) / 60, (runTime / 1000) % 60));
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
