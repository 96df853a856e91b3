package com.selviro.ai.ui;

import app.util.DateFormatUtil;
import app.util.TextUtils2;
import app.voice.dialog.ResultCallback;
import app.bridge3.ActionDispatcher;
import app.camera.bridge.DispatchRunnable;
import app.log.Logger2;
import app.viewmodel.AudioViewModel;
import app.viewmodel.RecordSaveCallback;

/**
 * Handles the save-name dialog for a call translation: confirming stores the conversation,
 * cancelling empties the view model's cache.
 */
public final class CallTranslationSaveListener implements ResultCallback {
    public final CallTranslationActivity activity;

    @Override
    public final void onResult(String value) {
        AudioViewModel viewModel = activity.translationViewModel;
        ActionDispatcher dispatcher = new ActionDispatcher(27, this);
        // An empty name falls back to the current time
        if (TextUtils2.isEmpty(value)) {
            value = DateFormatUtil.format(System.currentTimeMillis());
        }
        // The save runs on the model's executor, so onResult returns before the conversation is
        // stored: kind 28 turns the call's recording into an mp3 and hands its path to the save.
        RecordSaveCallback saveTask = new RecordSaveCallback(viewModel, value, dispatcher, 1);
        viewModel.loadingState.postValue(true); // the loading dialog until the call is stored
        viewModel.model.executor.execute(new DispatchRunnable(viewModel.model, 28, saveTask));
    }

    /**
     * Reached through the dispatcher when the save ends; it logs the new id and ends the loading
     * dialog.
     */
    public final void onDataSaved(Long id) {
        activity.translationViewModel.loadingState.postValue(false);
        Logger2.info(activity.tag,"数据已保存 id = "+id);
    }

    @Override
    public final void onCancel() {
        activity.translationViewModel.cache.clear();
    }

    public CallTranslationSaveListener(CallTranslationActivity activity) {
        this.activity = activity;
    }
}
