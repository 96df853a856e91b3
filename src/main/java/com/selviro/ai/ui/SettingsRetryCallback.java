/*
 * A listener for the activation that SettingsAuthCallback starts, reaching the settings activity
 * through two parent links. onStop hides the server-type row and loading, then goes to login. An
 * event hides loading and shows the auth result.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.ui.binding.SettingsPageBinding;
import app.state.EventListener2;

public final class SettingsRetryCallback implements EventListener2 {
    public final SettingsAuthCallback parent;
    public SettingsRetryCallback(SettingsAuthCallback settingsAuthCallback) {
        this.parent = settingsAuthCallback;
    }
    @Override
    public void onStop() {
        parent.parent.settingsActivity.binding.llServerType.setVisibility(View.GONE);

        parent.parent.settingsActivity.hideLoading();
        parent.parent.settingsActivity.navigateToLogin();
    }
    @Override
    public void onEvent(int eventType, String message) {
        parent.parent.settingsActivity.hideLoading();
        parent.parent.settingsActivity.showAuthResult(eventType, message);
    }
}
