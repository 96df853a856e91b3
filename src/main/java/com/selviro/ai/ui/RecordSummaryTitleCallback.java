package com.selviro.ai.ui;

import app.util.TextUtils2;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultSetter;
import app.viewmodel.SummaryViewModel;
import app.voice.dialog.ResultCallback;

public final class RecordSummaryTitleCallback implements ResultCallback {

    public final RecordSummaryActivity activity;

    public RecordSummaryTitleCallback(RecordSummaryActivity instance) {
        super();
        activity = instance;
    }

    @Override
    public final void onCancel() {
    }

    /**
     * A blank result is ignored: neither stored nor shown. A non-blank title is written to the
     * record for recordId and set on the label directly.
     */
    @Override
    public final void onResult(String result) {
        if (TextUtils2.isBlank(result)) return;
        SummaryViewModel viewModel = activity.viewModel;
        if (!TextUtils2.isBlank(result)) {
            FeatureRepository repository = DatabaseHolder.repository;
            long recordId = viewModel.recordId;
            repository.updateRecord(recordId, new ResultSetter(repository, result, 2));
        }
        activity.binding.tvTitle.setText(result);
    }
}
