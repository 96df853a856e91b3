package com.selviro.ai.ui;

import com.selviro.ai.data.VoiceAssistantTask;

import app.state.ManagerHolder;
import app.voice.dialog.DialogCallback;

/**
 * AIHomeActivity's listener on the voice assistant dialog: a recognised voice task is carried out by the
 * activity; when the dialog closes, wake-word listening starts again and the home views refresh.
 */
public final class VoiceAssistantDismissListener implements DialogCallback {
    public final AIHomeActivity activity;

    public VoiceAssistantDismissListener(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskSelected(VoiceAssistantTask task) {
        activity.handleVoiceTask(task);
    }

    @Override
    public final void onOptionSelected(int position) {
    }

    @Override
    public final void onDismiss() {
        ManagerHolder.instance.startListening();
        activity.refreshViews();
    }
}
