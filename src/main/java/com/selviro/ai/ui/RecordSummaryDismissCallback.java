package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

/**
 * Confirming the re-mind-map prompt makes the mind map again. Cancelling leaves it as it is.
 */
public final class RecordSummaryDismissCallback implements DialogCallback2 {

    public final RecordSummaryActivity recordSummaryActivity;

    public RecordSummaryDismissCallback(RecordSummaryActivity recordSummaryActivity) {
        this.recordSummaryActivity = recordSummaryActivity;
    }

    @Override
    public void onConfirm() {
        this.recordSummaryActivity.generateMindMap();
    }

    @Override
    public void onCancel() {
    }
}
