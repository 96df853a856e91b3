/*
 * Dialog callback that finishes the free-talk activity on confirm and ignores cancel, leaving the
 * screen open.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class FreeTalkFinishCallback implements DialogCallback2 {
    public final FreeTalkActivity activity;

    public FreeTalkFinishCallback(FreeTalkActivity activity) {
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
