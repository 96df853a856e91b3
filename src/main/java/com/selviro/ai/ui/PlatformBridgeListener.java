package com.selviro.ai.ui;

import app.state.CompletionAction;

/** Registered by AIHomeActivity on the device manager: a change of current device refreshes the home views. */
public final class PlatformBridgeListener extends CompletionAction {
    public final AIHomeActivity activity;

    public PlatformBridgeListener(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.refreshViews();
    }
}
