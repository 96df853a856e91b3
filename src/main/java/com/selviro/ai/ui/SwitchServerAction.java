package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

/** Confirming the server-switch tip opens the server type picker; cancelling leaves the server as it is. */
public final class SwitchServerAction implements DialogCallback2 {
    public final SettingsActivity activity;

    public SwitchServerAction(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showServerTypePicker();
    }

    @Override
    public void onCancel() {
    }
}
