/*
 * Applies a title typed into a text-input dialog to the card record summary screen. A non-blank
 * result is stored for the view model's record through the shared repository and then shown in the
 * title view.
 */
package com.selviro.ai.ui;

import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultSetter;
import app.util.TextUtils2;
import app.viewmodel.ConvTransViewModel;
import app.voice.dialog.ResultCallback;

public final class CardRecordInputListener implements ResultCallback {
    public final CardRecordSummaryActivity activity;

    public CardRecordInputListener(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // A blank result leaves both the stored record and the displayed title unchanged.
        if (TextUtils2.isBlank(result)) {
            return;
        }
        ConvTransViewModel viewModel = activity.viewModel;
        if (!TextUtils2.isBlank(result)) {
            FeatureRepository repository = DatabaseHolder.repository;
            long recordId = viewModel.recordId;
            repository.updateRecord(recordId, new ResultSetter(repository, result, 2));
        }
        activity.binding.tvTitle.setText(result);
    }

    @Override
    public void onCancel() {
    }
}
