package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

/**
 * 空Dialog接口
 */
public final class EmptyDialogCallback implements DialogCallback2 {
    /**
     * Confirm and cancel both do nothing; for places that need a listener but no action.
     */
    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
