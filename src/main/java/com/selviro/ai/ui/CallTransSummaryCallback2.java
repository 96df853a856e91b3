/*
 * Dialog callback for the call summary screen: confirming asks the activity for a summary through
 * requestSummary, and cancelling does nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class CallTransSummaryCallback2 implements DialogCallback2 {
    public final CallTransSummaryActivity callSummaryActivity;

    public CallTransSummaryCallback2(CallTransSummaryActivity activity) {
        this.callSummaryActivity = activity;
    }

    @Override
    public final void onConfirm() {
        callSummaryActivity.requestSummary();
    }

    @Override
    public final void onCancel() {
        // Empty implementation
    }
}
