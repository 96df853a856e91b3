package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

/**
 * Confirming closes the record summary screen. Cancelling leaves it open.
 */
public final class RecordSummaryDismissCallback implements DialogCallback2 {

    public final RecordSummaryActivity recordSummaryActivity;

    public RecordSummaryDismissCallback(RecordSummaryActivity recordSummaryActivity) {
        this.recordSummaryActivity = recordSummaryActivity;
    }

    @Override
    public void onConfirm() {
        this.recordSummaryActivity.finish();
    }

    @Override
    public void onCancel() {
    }
}
