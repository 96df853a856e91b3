/*
 * Turns authorization outcomes on the pay screen into dialogs, dismissing loading before each one.
 * Failure shows the failure text with no callback, and success shows the success text with a
 * FinishListener. A true result passed to onAuthResult does not show anything right away: it posts
 * a DelayedRunnable on the shared handler to run after 500 ms.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.shared.SharedDelegate;
import app.log.CommonHolder;
import app.voice.dialog.DialogCallback2;
import ble.client.DelayedRunnable;

public final class AuthPayPresenter {

    public final AuthPayActivity activity;

    public AuthPayPresenter(AuthPayActivity activity) {
        this.activity = activity;
    }

    public final void onAuthSuccess() {
        activity.dismissLoading();
        activity.showErrorDialog(
                activity.getString(R.string.ysai_auth_success),
                new FinishListener(this)
        );
    }


    public final void onAuthFailure() {
        activity.dismissLoading();
        activity.showErrorDialog(
                activity.getString(R.string.ysai_auth_fail),
                (DialogCallback2) null
        );
    }

    /**
     * The Boolean is unboxed for the test, so it must not be null. A false result reports failure
     * at once.
     */
    public final void onAuthResult(Boolean aBoolean) {
        if (aBoolean) {
            SharedDelegate mainHandlerHolder = CommonHolder.instance;
            Runnable callback = new DelayedRunnable(16, this);
            mainHandlerHolder.handler.postDelayed(callback, 500);
        } else {
            activity.dismissLoading();
            activity.showErrorDialog(
                    activity.getString(R.string.ysai_auth_fail),
                    (DialogCallback2) null
            );
        }
    }

}
