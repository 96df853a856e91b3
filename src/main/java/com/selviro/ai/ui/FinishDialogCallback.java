package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

/**
 * Both buttons finish the password screen, so closing the success tip either way leaves it.
 */
public final class FinishDialogCallback implements DialogCallback2 {

    public final EditPasswordCallback owner;

    public FinishDialogCallback(EditPasswordCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onConfirm() {
        owner.activity.finish();
    }

    @Override
    public final void onCancel() {
        owner.activity.finish();
    }
}
