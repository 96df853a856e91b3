/*
 * Dialog callback that finishes the call activity when the user confirms; cancelling does nothing
 * and leaves the activity open.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class AIChatCallFinishCallback implements DialogCallback2 {
    public final AIChatCallActivity activity;

    public AIChatCallFinishCallback(AIChatCallActivity activity) {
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
