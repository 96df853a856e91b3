/*
 * Toggles voice input on the image understanding screen, with ivListen's selected state as the
 * flag. A click while listening stops the ASR UI and the dispatcher. Otherwise it disables send,
 * shows the listen layout, closes the more-options panel, starts a one-shot recognition and stops
 * any playback.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.ai.AsrEngine;
import app.ui.binding.ChatInputBinding;
import app.log.DebouncedClickListener;
import app.util.AppContext;
import app.util.DeviceUtils;
import app.viewmodel.AiImageChatViewModel;

public final class ImageUnderstandingStartAction extends DebouncedClickListener {

    public final AIImageUnderstandingActivity activity;

    public ImageUnderstandingStartAction(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        if (activity.binding.ivListen.isSelected()) {
            activity.stopASRUI();
            activity.viewModel.dispatcher.stop();
        } else {
            activity.binding.ivSend.setEnabled(false);
            activity.binding.ivListen.setSelected(true);
            activity.binding.llListen.setVisibility(View.VISIBLE);
            // lastTime marks when listening began. stopListeningTask is removed before it is
            // posted, so only one copy is queued on the handler.
            activity.lastTime = System.currentTimeMillis();
            activity.handler.removeCallbacks(activity.stopListeningTask);
            activity.handler.post(activity.stopListeningTask);
            // Listening and the more-options panel exclude each other;
            // ImageUnderstandingMoreOptionsAction likewise stops listening when it opens.
            activity.stopMoreOptionsUI();
            // Start ASR session
            AiImageChatViewModel mainViewModel = activity.viewModel;
            AsrEngine dispatcher = mainViewModel.dispatcher;
            if (DeviceUtils.isAvailable(AppContext.context)) {
                dispatcher.startOnce();
            } else {
                dispatcher.startOnce();
            }
            activity.viewModel.stopPlay(null);
        }
    }
}
