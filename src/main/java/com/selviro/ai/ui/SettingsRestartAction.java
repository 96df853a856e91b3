/*
 * Dialog callback for settings: confirming opens the server type picker through
 * showServerTypePicker, and cancelling does nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class SettingsRestartAction implements DialogCallback2 {

    public final SettingsActivity settingsActivity;

    public SettingsRestartAction(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final void onConfirm() {
        settingsActivity.showServerTypePicker();
    }

    @Override
    public final void onCancel() {

    }
}
