/*
 * Confirm handler for the summary screen's exit dialog: confirming queues an asynchronous load of
 * the view model's record, with a ChatSummaryResultHandler built from the view model, then closes
 * the activity; cancelling does nothing.
 */
package com.selviro.ai.ui;

import java.util.concurrent.ExecutorService;

import app.state.FeatureRepository;
import app.state.DatabaseHolder;
import app.viewmodel.ChatSummaryResultHandler;
import app.viewmodel.TaskPollViewModel;
import app.voice.dialog.DialogCallback2;

/**
 * 退出确认回调，用户确认后提交记录处理并结束页面
 */
public final class CallTransExitConfirm implements DialogCallback2 {
    public final CallTransSummaryActivity activity;

    public CallTransExitConfirm(CallTransSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        TaskPollViewModel viewModel = activity.viewModel;
        ExecutorService executor = FeatureRepository.executor;
        DatabaseHolder.instance.loadAsync(viewModel.recordId, new ChatSummaryResultHandler(viewModel, 1));
        // Finishing does not wait for the queued load to complete.
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
