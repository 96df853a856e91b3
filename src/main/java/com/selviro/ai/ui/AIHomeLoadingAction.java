/*
 * On confirm, shows the home activity's loading dialog and then runs a HomeActionHandler. The
 * handler runs at once when the auth state is valid, or after an auth code request finishes.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.voice.dialog.DialogCallback2;
import dispatch.TaggedRunnable;
import app.state.AuthManager;
import app.state.SpeakerHolder;

public final class AIHomeLoadingAction implements DialogCallback2 {

    public final AIHomeActivity activity;

    public AIHomeLoadingAction(AIHomeActivity a) {
        this.activity = a;
    }

    /**
     * Empty body used as the SuccessCallback passed to the handler, so nothing extra runs on
     * success.
     */
    public static void noop() {
    }

    @Override
    public void onConfirm() {
        AIHomeActivity a = this.activity;
        SuccessCallback tokenHolder = AIHomeLoadingAction::noop;
        // Skipping an already added dialog keeps the same fragment from being shown twice. show
        // can throw IllegalStateException once the activity state is saved, and that case is only
        // logged.
        if (!a.loadingDialog.isAdded()) {
            a.loadingDialog.setCancelable(false);
            try {
                a.loadingDialog.show(a.getSupportFragmentManager(), a.tag);
            } catch (IllegalStateException e) {
                Logger2.error(a.tag, "showLoadingDialog error");
            }
        }

        AuthManager manager = SpeakerHolder.instance;
        HomeActionHandler action = new HomeActionHandler(a, tokenHolder);
        // Request the auth code first when the current one is no longer valid
        if (manager.isAuthValid()) {
            action.close();
        } else {
            manager.requestAuthCode(new TaggedRunnable(manager, 7, action));
        }
    }

    @Override
    public void onCancel() {
    }
}
