/*
 * Result callback for the mind-map export on the call summary screen. Success is only logged at
 * debug level, and an error's message is shown to the user as a toast.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.log.PlayerCallback;
import app.log.ToastUtils;

public final class CallTransSummaryExportListener implements PlayerCallback {
    public final CallTransSummaryActivity callSummaryActivity;

    public CallTransSummaryExportListener(CallTransSummaryActivity activity) {
        this.callSummaryActivity = activity;
    }

    @Override
    public final void onSuccess() {
        Logger2.debug("CallTransSummaryActivity", "exportMindMap success");
    }

    @Override
    public final void onError(String message) {
        ToastUtils.showToast(callSummaryActivity, message);
    }
}
