/*
 * Confirm handler on the image-understanding screen. It shows the loading dialog, then calls the
 * speaker holder's activateFromQr with the stored image path and an AuthResultListener built
 * around this task.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.state.SpeakerHolder;
import app.voice.dialog.DialogCallback2;

public final class ImageUnderstandingRequestTask implements DialogCallback2 {

    public final AIImageUnderstandingActivity imageActivity;
    public final String imagePath;

    public ImageUnderstandingRequestTask(AIImageUnderstandingActivity imageActivity, String imagePath) {
        this.imageActivity = imageActivity;
        this.imagePath = imagePath;
    }

    @Override
    public void onConfirm() {
        AIImageUnderstandingActivity activity = this.imageActivity;
        // If show throws IllegalStateException, the error is only logged; the request below is
        // sent either way.
        try {
            activity.loadingDialog.show(activity.getSupportFragmentManager(), activity.tag);
        } catch (IllegalStateException ex) {
            Logger2.error(activity.tag, "showLoadingDialog error");
        }
        SpeakerHolder.instance.activateFromQr(this.imagePath, new AuthResultListener(this));
    }

    @Override
    public void onCancel() {
    }

}
