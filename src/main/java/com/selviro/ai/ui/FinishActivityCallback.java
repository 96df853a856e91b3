/*
 * Dialog callback that finishes the edit-phone activity, reached through the stored
 * EditPhoneCallback, on both confirm and cancel.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class FinishActivityCallback implements DialogCallback2 {

    public final EditPhoneCallback editPhoneTask;

    public FinishActivityCallback(EditPhoneCallback editPhoneTask) {
        this.editPhoneTask = editPhoneTask;
    }

    @Override
    public void onConfirm() {
        this.editPhoneTask.editPhoneActivity.finish();
    }

    /**
     * Cancel also finishes, so dismissing the tip in any way leaves the screen.
     */
    @Override
    public void onCancel() {
        this.editPhoneTask.editPhoneActivity.finish();
    }
}
