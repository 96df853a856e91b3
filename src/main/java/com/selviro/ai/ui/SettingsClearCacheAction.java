package com.selviro.ai.ui;

import app.state.SpeakerHolder;

public final class SettingsClearCacheAction implements ActionCallback2 {

    public final SettingsActivity settingsActivity;

    public SettingsClearCacheAction(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final void onTrigger() {
        // Ignored while another task is pending.
        if (settingsActivity.hasPendingTask()) {
            return;
        }
        settingsActivity.startLoading();
        SpeakerHolder.instance.requestAuthCode( // the licence server's answer picks the step, as on the AI home
                new SettingsAuthCallback(this));
    }
}
