/*
 * Confirm handler that hands the summary's record id and a new SummaryCallback built on the view
 * model to the repository's runAsync, then finishes the activity; cancel does nothing.
 */
package com.selviro.ai.ui;

import app.state.FeatureRepository;
import app.viewmodel.SummaryCallback;
import app.viewmodel.SummaryViewModel;
import app.voice.dialog.DialogCallback2;

public final class RecordSummaryDeleteCallback implements DialogCallback2 {
    public final RecordSummaryActivity activity;

    public RecordSummaryDeleteCallback(RecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        SummaryViewModel viewModel = activity.viewModel;
        FeatureRepository.INSTANCE.runAsync(viewModel.recordId, new SummaryCallback(viewModel, 1));
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
