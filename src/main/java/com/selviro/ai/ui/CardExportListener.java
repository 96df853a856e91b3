/*
 * Result listener for exporting a mind map from the card record summary. Success is only logged,
 * while an error's message is shown to the user as a toast.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.log.PlayerCallback;
import app.log.ToastUtils;

public final class CardExportListener implements PlayerCallback {
    public final CardRecordSummaryActivity activity;

    @Override
    public final void onSuccess() {
        Logger2.debug("CardRecordSummaryActivity", "exportMindMap success");
    }

    @Override
    public final void onError(String message) {
        ToastUtils.showToast(activity, message);
    }

    public CardExportListener(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }
}
