/*
 * A listener for the settings screen. onStop refreshes the voice wake-up and server-type rows,
 * then runs logout on a new thread. onEvent hides loading and shows the auth result.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.iflytek.aikit.core.AiHelper;
import com.iflytek.sparkchain.core.SparkChain;

import app.ui.binding.SettingsPageBinding;
import app.model.PlayType;
import app.state.EventListener2;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;
import app.state.StorageHolder;

public final class SettingsLogoutCallback implements EventListener2 {
    public final SettingsActivity activity;
    public SettingsLogoutCallback(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
    @Override
    public void onStop() {
        if (ServiceHolder.instance.connected) {
            // The wake-up row is changed only while the service is connected: shown in speaker
            // mode, hidden otherwise. While disconnected, it keeps its current visibility.
            final boolean hasLocal = ServiceHolder.instance.playType == PlayType.MODE_SPEAKER;
            activity.binding.llVoiceWakeup.setVisibility(hasLocal ? View.VISIBLE : View.GONE);
        }
        activity.binding.llServerType.setVisibility(View.GONE);
        // logout runs on a separate thread, so shutting down the engines and writing storage do
        // not block the caller. hideLoading and navigateToLogin are then called from that worker
        // thread.
        new Thread(this::logout).start();
    }
    @Override
    public void onEvent(int eventType, String message) {
        activity.hideLoading();
        activity.showAuthResult(eventType, message);
    }

    /** Releases the speech engines, clears the login state and returns to the login page. */
    public void logout() {
        // The stored user token is cleared in memory and in the preferences.
        final var store = StorageHolder.instance;
        store.token = null;
        // Both the SparkChain and AIKit engines are uninitialised before the logged-in flag and
        // the saved token are cleared.
        SparkChain.getInst().unInit();
        AiHelper.getInst().unInit();
        store.loggedIn = false;
        store.saveToken(null);
        activity.hideLoading();
        activity.navigateToLogin();
    }
}
