/*
 * A dialog callback that finishes the activity of its EditEmailCallback owner, whether confirm or
 * cancel is pressed.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class FinishOnDismissListener implements DialogCallback2 {

    public final EditEmailCallback owner;

    public FinishOnDismissListener(EditEmailCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        owner.activity.finish();
    }

    @Override
    public final void onConfirm() {
        owner.activity.finish();
    }
}
