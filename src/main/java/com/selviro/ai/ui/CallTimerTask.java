/*
 * Self-rescheduling ticker, reposted every 1000 ms, that writes the time elapsed since the chat's
 * startTime into the binding's time view as mm:ss.
 */
package com.selviro.ai.ui;

import app.ui.binding.ChatInputBinding2;

public final class CallTimerTask implements Runnable {

    public final AIChatActivity chatActivity;

    public CallTimerTask(AIChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        AIChatActivity activity = this.chatActivity;
        // A zero startTime or a null binding ends the loop, because no repost happens.
        if (activity.startTime == 0L || activity.binding == null) {
            return;
        }
        long elapsedSeconds = (System.currentTimeMillis() - this.chatActivity.startTime) / 1000L;
        // For example, 125 seconds gives 02:05. Past 99 minutes the minute field simply grows
        // wider.
        activity.binding.timeView.setText(String.format("%02d:%02d", elapsedSeconds / 60L, elapsedSeconds % 60L));
        this.chatActivity.uiHandler.postDelayed(this, 1000);
    }
}
