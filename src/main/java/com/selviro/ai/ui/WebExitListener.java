/*
 * Finishes the activity reached through its AuthPayResultHelper owner on both confirm and cancel,
 * so the screen closes however the dialog is answered.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class WebExitListener implements DialogCallback2 {
    public final AuthPayResultHelper owner;

    public WebExitListener(AuthPayResultHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.finish();
    }

    @Override
    public void onCancel() {
        owner.activity.finish();
    }
}
