/*
 * Shows the outcome of an authorization payment on AuthPayActivity. Each result hides the loading
 * indicator and then shows a tip dialog, and only success attaches a listener, WebExitListener,
 * for the dialog's buttons. The post variants schedule work on the shared main handler 500 ms
 * later instead of running it at once.
 */
package com.selviro.ai.ui;

import app.ui.listener.DelayedRunnable;
import app.voice.dialog.DialogCallback2;
import app.shared.SharedDelegate;
import app.log.CommonHolder;

public final class AuthPayResultHelper {

    public final AuthPayActivity activity;

    public AuthPayResultHelper(AuthPayActivity authPayActivity) {
        activity = authPayActivity;
    }

    public final void showAuthSuccess() {
        activity.hideLoading();
        activity.showTipDialog(
                activity.getString(com.selviro.ai.R.string.ysai_auth_success),
                new WebExitListener(this)
        );
    }

    public final void showPaymentFailed() {
        activity.hideLoading();
        activity.showTipDialog(
                activity.getString(com.selviro.ai.R.string.ysai_payment_failed),
                (DialogCallback2) null
        );
    }

    public final void postAuthSuccess() {
        SharedDelegate mainHandler = CommonHolder.mainHandler;
        // The second argument is the only thing that separates the two scheduled runnables: 0 here
        // and 1 in postPaymentFailed.
        DelayedRunnable delayedRunnable = new DelayedRunnable(this, 0);
        mainHandler.handler.postDelayed(delayedRunnable, 500L);
    }

    public final void postPaymentFailed() {
        SharedDelegate mainHandler = CommonHolder.mainHandler;
        DelayedRunnable delayedRunnable = new DelayedRunnable(this, 1);
        mainHandler.handler.postDelayed(delayedRunnable, 500L);
    }

    /** The order check ran out of time without a paid answer. */
    public final void onPayTimeout() {
        // Shows the failure at once, unlike postPaymentFailed, which waits 500 ms.
        showPaymentFailed();
    }
}
