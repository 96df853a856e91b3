package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.voice.dialog.DialogCallback2;

public final class AuthPayErrorHandler {
    public final AuthPayActivity activity;

    public AuthPayErrorHandler(AuthPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the payment-info error in a dialog and passes no callback for it.
     */
    public void onPaymentInfoError() {
        activity.showErrorDialog(activity.getString(R.string.ysai_payment_info_get_error), (DialogCallback2) null);
    }

    /** The pay data could not be had (bad parameters or no answer). */
    public void onPayDataFailed() {
        activity.hideLoadingDialog();
        onPaymentInfoError();
    }
}
