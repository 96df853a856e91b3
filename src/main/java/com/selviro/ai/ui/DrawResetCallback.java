/*
 * Confirm handler for the draw screen that clears the view model's session; cancelling does
 * nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class DrawResetCallback implements DialogCallback2 {

    public final AIDrawActivity drawActivity;

    public DrawResetCallback(AIDrawActivity drawActivity) {
        this.drawActivity = drawActivity;
    }

    @Override
    public void onConfirm() {
        this.drawActivity.viewModel.session.clear();
    }

    @Override
    public void onCancel() {
    }
}
