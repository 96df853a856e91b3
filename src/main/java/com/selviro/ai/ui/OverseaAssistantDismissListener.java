package com.selviro.ai.ui;

import com.selviro.ai.data.VoiceAssistantTask;

import app.state.ManagerHolder;
import app.voice.dialog.TaskSelectListener;

/**
 * AIHomeActivity's listener on the overseas assistant dialog: a recognised voice task is carried out by the
 * activity; when the dialog closes, wake-word listening starts again and the home views refresh.
 */
public final class OverseaAssistantDismissListener implements TaskSelectListener {
    public final AIHomeActivity activity;

    public OverseaAssistantDismissListener(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskSelected(VoiceAssistantTask task) {
        activity.handleVoiceTask(task);
    }

    @Override
    public final void onIndexSelected(int position) {
    }

    @Override
    public final void onDismiss() {
        ManagerHolder.instance.startListening();
        activity.refreshViews();
    }
}
