package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

/**
 * Dialog callback that ignores both confirm and cancel.
 */
public final class NoOpCallback implements DialogCallback2 {
    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
