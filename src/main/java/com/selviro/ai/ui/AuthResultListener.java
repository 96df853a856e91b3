/*
 * Mirrors AIHomeAuthResultListener for the image understanding activity. An event with a code and
 * message hides loading and shows the activation error. onStop hides loading and, unless the
 * activity's common dialog is already added, sets it up as a cancelable tip with the auth success
 * text and an ImageUnderstandingDialogCallback.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.state.EventListener2;
import app.voice.dialog.CommonDialogFragment;

public final class AuthResultListener implements EventListener2 {

    public final ImageUnderstandingRequestTask owner;

    public AuthResultListener(ImageUnderstandingRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(int i, String message) {
        owner.imageActivity.hideLoading();
        owner.imageActivity.showActivationError(i, message);
    }

    @Override
    public final void onStop() {
        AIImageUnderstandingActivity activity = owner.imageActivity;
        activity.hideLoading();
        CommonDialogFragment f = activity.commonDialog;
        if (f.isAdded()) {
            return;
        }
        f.iconRes = 0;
        f.setCancelable(true);
        f.showCancel = false;
        f.title = activity.getString(R.string.ysai_tip);
        f.message = activity.getString(R.string.ysai_auth_success);
        f.listener = new ImageUnderstandingDialogCallback(activity);
        f.show(activity.getSupportFragmentManager(), activity.tag);
    }

}
