package com.selviro.ai.ui;

import app.state.BaseCallback;

/**
 * Passes load completion on to the activity's refreshViews
 */
public final class AIHomeCompleteCallback extends BaseCallback {
    public final AIHomeActivity activity;

    public AIHomeCompleteCallback(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.refreshViews();
    }
}
