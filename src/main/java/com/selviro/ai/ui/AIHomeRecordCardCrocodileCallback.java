package com.selviro.ai.ui;

import app.state.AuthChangeListener;

/** Registered by AIHomeRecordCardActivity on AuthManager: when the stored licence is cleared the home views refresh. */
public final class AIHomeRecordCardCrocodileCallback implements AuthChangeListener {
    public final AIHomeRecordCardActivity activity;

    public AIHomeRecordCardCrocodileCallback(AIHomeRecordCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthCleared() {
        activity.postUiUpdate();
    }
}
