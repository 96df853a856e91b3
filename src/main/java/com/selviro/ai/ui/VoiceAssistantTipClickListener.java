package com.selviro.ai.ui;

import android.view.View;

/** The voice assistant tip on the AI home opens the assistant, as its entry does. */
public final class VoiceAssistantTipClickListener implements View.OnClickListener {
    public final AIHomeActivity activity;

    public VoiceAssistantTipClickListener(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onAssistantClick(view);
    }
}
