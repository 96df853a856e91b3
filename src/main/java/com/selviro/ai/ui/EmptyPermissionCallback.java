package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

/**
 * Dialog callback whose confirm and cancel methods both do nothing at all.
 */
public final class EmptyPermissionCallback implements DialogCallback2 {

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {

    }
}
