/*
 * Closes the holder's activity on either dialog button, so confirming and cancelling both leave
 * the screen.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class FinishListener implements DialogCallback2 {
    public final AuthPayPresenter holder;

    public FinishListener(AuthPayPresenter holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfirm() {
        holder.activity.finish();
    }

    @Override
    public final void onCancel() {
        holder.activity.finish();
    }
}
