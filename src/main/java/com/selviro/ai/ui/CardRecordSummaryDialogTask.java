/*
 * Debounced click that opens the language dialog with a fresh adapter. It does nothing while the
 * dialog is already added.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;

public final class CardRecordSummaryDialogTask extends DebouncedClickListener {
    public final CardRecordSummaryActivity activity;

    public CardRecordSummaryDialogTask(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        if (activity.languageDialog.isAdded())
            return;
        // The adapter is assigned before show, so the dialog has it when it is displayed.
        activity.languageDialog.languageAdapter = new CardSummaryHelperThree(activity);
        activity.languageDialog.show(activity.getSupportFragmentManager(), "CardRecordSummaryActivity");
    }
}
