/*
 * Confirming the dialog calls requestSummary on CardRecordSummaryActivity; cancelling leaves
 * everything as it is.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class CardRecordSummaryCancelListener implements
        DialogCallback2 {

    public final CardRecordSummaryActivity activity;

    public CardRecordSummaryCancelListener(CardRecordSummaryActivity
                                                   cardRecordSummaryActivity) {
        super();
        activity = cardRecordSummaryActivity;
    }

    @Override
    public void onConfirm() {
        activity.requestSummary();
    }

    @Override
    public void onCancel() {
    }
}
