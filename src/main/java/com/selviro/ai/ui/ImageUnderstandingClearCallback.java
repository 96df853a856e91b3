/*
 * On confirm, wipes the image chat: the LLM history is cleared, the item list is emptied and an
 * empty list is published. It then stops the ASR UI, the dispatcher and playback.
 */
package com.selviro.ai.ui;

import com.iflytek.sparkchain.core.LLM;

import app.viewmodel.AiImageChatViewModel;
import app.voice.dialog.DialogCallback2;

import java.util.ArrayList;

public final class ImageUnderstandingClearCallback implements DialogCallback2 {
    public final AIImageUnderstandingActivity activity;

    public ImageUnderstandingClearCallback(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        AiImageChatViewModel viewModel = activity.viewModel;
        LLM llm = (LLM) viewModel.llmHolder.primary;
        // Without an LLM instance there is no history to clear, so that step is skipped.
        if (llm != null) {
            llm.clearHistory();
        }
        viewModel.items.clear();
        // The LiveData is created on demand so the post below always has a target.
        if (viewModel.listLiveData == null) {
            viewModel.listLiveData = new androidx.lifecycle.MutableLiveData();
        }
        // postValue hands the list to the main thread later, so observers may see it after this
        // method returns.
        viewModel.listLiveData.postValue(new ArrayList<>());
        activity.stopASRUI();
        activity.viewModel.dispatcher.stop();
        activity.viewModel.stopPlay(null);
    }

    @Override
    public final void onCancel() {
    }
}
