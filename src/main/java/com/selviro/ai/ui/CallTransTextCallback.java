/*
 * Receives the text from an edit dialog on the summary screen. A blank result is ignored;
 * otherwise the text is written into the view model's record through the shared repository and
 * shown as the page title. Cancelling leaves both unchanged.
 */
package com.selviro.ai.ui;

import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultSetter;
import app.ui.binding.FormPageBinding;
import app.util.TextUtils2;
import app.viewmodel.TaskPollViewModel;
import app.voice.dialog.ResultCallback;

import java.util.concurrent.ExecutorService;

/**
 * 文本编辑结果回调，保存文本到记录并更新页面显示
 */
public final class CallTransTextCallback implements ResultCallback {
    public final CallTransSummaryActivity activity;

    public CallTransTextCallback(CallTransSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(String result) {
        // Blank input returns before any write, so the title is never set to blank text here.
        if (TextUtils2.isBlank(result)) {
            return;
        }
        TaskPollViewModel viewModel = activity.viewModel;
        if (!TextUtils2.isBlank(result)) {
            ExecutorService executor = FeatureRepository.executor;
            FeatureRepository repository = DatabaseHolder.instance;
            long recordId = viewModel.recordId;
            // The update is handed to the repository with a ResultSetter holding the new text, and
            // the title is set without waiting for it.
            repository.updateRecord(recordId, new ResultSetter(repository, result, 0));
        }
        activity.binding.tvTitle.setText(result);
    }
}
