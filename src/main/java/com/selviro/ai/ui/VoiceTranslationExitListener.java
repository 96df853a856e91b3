/*
 * Finishes VoiceTranslationActivity when the exit dialog is confirmed; cancelling leaves the
 * screen open.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class VoiceTranslationExitListener implements DialogCallback2 {
    public final VoiceTranslationActivity activity;

    public VoiceTranslationExitListener(VoiceTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
