package com.selviro.ai.ui;

import app.state.AuthChangeListener;

/** Registered by AIHomeActivity on AuthManager: when the stored licence is cleared the home views refresh. */
public final class AuthStateListener implements AuthChangeListener {
    public final AIHomeActivity activity;

    public AuthStateListener(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthCleared() {
        activity.refreshViews();
    }
}
