package com.selviro.ai.ui;

import app.state.DatabaseProvider;

/**
 * What AIHomeActivity does after a licence check: with a valid licence the loading dialog goes
 * and the waiting step runs; otherwise the activation error, the QR activation offer or the auth tip
 * is shown.
 */
public final class AuthCallback implements DatabaseProvider {
    public final AIHomeActivity activity;
    public final Runnable next;
    public final SuccessCallback2 success;

    public AuthCallback(AIHomeActivity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
        this.success = null;
    }

    public AuthCallback(AIHomeActivity activity, SuccessCallback2 success) {
        this.activity = activity;
        this.next = null;
        this.success = success;
    }

    @Override
    public final void close() {
        activity.hideLoadingDialog();
        if (next != null) {
            next.run();
        } else if (success != null) {
            success.onSuccess();
        }
    }

    @Override
    public final void showScanDialog() {
        activity.hideLoadingDialog();
        new HomeActionHandler(activity, null).showScanDialog(); // offers activation by QR code
    }

    @Override
    public final void start() {
        activity.hideLoadingDialog();
        activity.showAuthDialog(null);
    }

    @Override
    public final void startWithTag(int code, String message) {
        activity.hideLoadingDialog();
        activity.showActivationError(code, message);
    }
}
