/*
 * Closes SimulInterpActivity when the user confirms the dialog; cancelling keeps the screen open
 * and does nothing else.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class SimulInterpConfirmListener implements DialogCallback2 {

    public final SimulInterpActivity activity;

    public SimulInterpConfirmListener(SimulInterpActivity
                                              simulInterpActivity) {
        activity = simulInterpActivity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
