/*
 * On confirm, shows the home activity's info dialog as non-cancelable if it is not already
 * showing. It then asks SpeakerHolder to activate from the stored string and report back through
 * an ActivationListener built on this callback.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.voice.dialog.DialogCallback2;
import app.state.SpeakerHolder;

public final class ActivationCallback implements DialogCallback2 {

    public final AIHomeActivity activity;
    /**
     * The string passed to activateFromQr as its first argument.
     */
    public final String tag;

    public ActivationCallback(AIHomeActivity a, String t) {
        this.activity = a;
        this.tag = t;
    }

    @Override
    public void onConfirm() {
        AIHomeActivity a = this.activity;
        if (!a.infoDialog.isAdded()) {
            a.infoDialog.setCancelable(false);
            try {
                a.infoDialog.show(a.getSupportFragmentManager(), a.tag);
            } catch (IllegalStateException e) {
                Logger2.error(a.tag, "showLoadingDialog error");
            }
        }
        SpeakerHolder.instance.activateFromQr(this.tag, new ActivationListener(this));
    }

    @Override
    public void onCancel() {
    }
}
