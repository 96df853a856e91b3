/*
 * Debounced stop control for voice input on the image understanding screen. It stops the ASR
 * dispatcher first, then resets the listening UI.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;

public final class ImageUnderstandingStopAction extends DebouncedClickListener {

    public final AIImageUnderstandingActivity activity;

    public ImageUnderstandingStopAction(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        activity.viewModel.dispatcher.stop();
        activity.stopASRUI();
    }
}
