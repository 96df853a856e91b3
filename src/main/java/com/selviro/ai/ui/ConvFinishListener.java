/*
 * Closes the conversation translation screen when the dialog is confirmed and leaves it open on
 * cancel.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class ConvFinishListener implements DialogCallback2 {
    public final ConvTranslationActivity activity;

    public ConvFinishListener(ConvTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }

    @Override
    public final void onCancel() {

    }
}
