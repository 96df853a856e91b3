/*
 * Reports the result of an activation request on the AI home screen. An event with a code and
 * message hides loading and shows the activation error. onStop hides loading and, if the
 * activity's shared info dialog is not already added, sets it up as a cancelable tip with the auth
 * success text and an AIHomeLoadingAction listener.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.state.EventListener2;
import app.voice.dialog.CommonDialogFragment;

public final class AIHomeAuthResultListener implements EventListener2 {
    public final AIHomeRequestTask owner;

    public AIHomeAuthResultListener(AIHomeRequestTask owner) {
        this.owner = owner;
    }
    @Override
    public final void onEvent(int i, String message) {

        owner.activity.hideLoading();
        owner.activity.showActivationError(i, message);
    }
    @Override
    public final void onStop() {

        AIHomeActivity activity = owner.activity;
        activity.hideLoading();
        CommonDialogFragment f = activity.infoDialog;
        // The dialog instance is reused, so one that is already added is left as it is and is not
        // shown a second time.
        if (f.isAdded()) {
            return;
        }

        f.iconRes = 0;
        f.setCancelable(true);
        f.showCancel = false;
        f.title = activity.getString(R.string.ysai_tip);
        f.message = activity.getString(R.string.ysai_auth_success);
        f.listener = new AIHomeLoadingAction(activity);
        f.show(activity.getSupportFragmentManager(), activity.tag);
    }
}
