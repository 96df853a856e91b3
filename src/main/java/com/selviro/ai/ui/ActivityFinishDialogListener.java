/*
 * Dialog callback that finishes the RetrievePasswordCallback's activity on either button, so both
 * confirm and cancel leave that screen.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class ActivityFinishDialogListener implements DialogCallback2 {
    public final RetrievePasswordCallback holder;

    @Override
    public final void onConfirm() {
        holder.activity.finish();
    }

    @Override
    public final void onCancel() {
        holder.activity.finish();
    }

    public ActivityFinishDialogListener(RetrievePasswordCallback holder) {
        this.holder = holder;
    }
}
