/*
 * Finishes RegisterActivity when the registration success dialog is confirmed, reaching the
 * activity through its RegisterCallback owner. Cancelling does nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class RegisterSuccessListener implements DialogCallback2 {
    public final RegisterCallback owner;

    public RegisterSuccessListener(RegisterCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
