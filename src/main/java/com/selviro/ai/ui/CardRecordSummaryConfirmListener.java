/*
 * On confirm, hands the current record's id and a CardSummaryCallback bound to the view model to
 * the shared FeatureRepository through runAsync, then closes the summary screen. Cancel does
 * nothing.
 */
package com.selviro.ai.ui;

import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.voice.dialog.DialogCallback2;
import app.viewmodel.CardSummaryCallback;
import app.viewmodel.ConvTransViewModel;

public final class CardRecordSummaryConfirmListener implements
        DialogCallback2 {

    public final CardRecordSummaryActivity activity;

    public CardRecordSummaryConfirmListener(CardRecordSummaryActivity
                                                    cardRecordSummaryActivity) {
        super();
        activity = cardRecordSummaryActivity;
    }

    @Override
    public void onConfirm() {
        ConvTransViewModel convTransViewModel = activity.viewModel;
        FeatureRepository repository = DatabaseHolder.instance;
        CardSummaryCallback callback = new CardSummaryCallback(
                convTransViewModel, 1);
        repository.runAsync(
                convTransViewModel.recordId, callback);
        // The activity finishes right after the work is handed off, without waiting for its
        // result.
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
