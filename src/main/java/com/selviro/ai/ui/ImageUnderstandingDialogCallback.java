package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

/**
 * Confirm starts a session on the owning activity; cancel does nothing.
 */
public final class ImageUnderstandingDialogCallback implements DialogCallback2 {
    public final AIImageUnderstandingActivity activity;

    public ImageUnderstandingDialogCallback(AIImageUnderstandingActivity owner) {
        activity = owner;
    }

    @Override
    public final void onConfirm() {
        activity.prepareSession(new EmptySuccessCallback());
    }

    @Override
    public final void onCancel() {

    }
}
