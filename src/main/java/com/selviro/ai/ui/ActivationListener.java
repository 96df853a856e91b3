package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.state.EventListener2;
import app.voice.dialog.CommonDialogFragment;

/**
 * Outcome of a QR-code activation started from AIHomeActivity's confirm dialog: the waiting dialog
 * (infoDialog) goes on both paths; success shows the auth-success tip, a failure the activation error.
 */
public final class ActivationListener implements EventListener2 {
    public final ActivationCallback owner;

    public ActivationListener(ActivationCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onStop() {
        AIHomeActivity activity = owner.activity;
        if (activity.infoDialog.isAdded()) activity.infoDialog.dismissAllowingStateLoss();
        CommonDialogFragment dialog = activity.tipDialog;
        if (dialog.isAdded()) {
            return;
        }
        dialog.iconRes = 0;
        dialog.showCancel = false;
        dialog.title = activity.getString(R.string.ysai_tip);
        dialog.message = activity.getString(R.string.ysai_auth_success);
        dialog.listener = new AIHomeLoadingAction(activity); // checks again, closes and inits the SDK
        dialog.show(activity.getSupportFragmentManager(), activity.tag);
    }

    @Override
    public final void onEvent(int code, String msg) {
        if (owner.activity.infoDialog.isAdded()) owner.activity.infoDialog.dismissAllowingStateLoss();
        owner.activity.showActivationError(code, msg);
    }
}
