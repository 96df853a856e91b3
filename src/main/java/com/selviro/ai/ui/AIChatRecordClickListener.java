/*
 * Stops whatever the chat view model's play repository is playing, then tears down the
 * speech-recognition UI; the click is debounced by the base class.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;

public final class AIChatRecordClickListener extends DebouncedClickListener {

    public final AIChatActivity activity;

    public AIChatRecordClickListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        activity.viewModel.playRepository.stop();
        activity.stopAsrUi();
    }
}
