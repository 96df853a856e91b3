/*
 * Dialog callback that finishes the BindPhoneResultCallback's instance on confirm and cancel
 * alike, so closing the dialog either way ends that screen.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class CallFinishDialogListener implements DialogCallback2 {
    public final BindPhoneResultCallback holder;

    @Override
    public final void onConfirm() {
        holder.instance.finish();
    }

    @Override
    public final void onCancel() {
        holder.instance.finish();
    }

    public CallFinishDialogListener(BindPhoneResultCallback holder) {
        this.holder = holder;
    }
}
