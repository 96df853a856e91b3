/*
 * Toggles the more-options panel on the image understanding screen, with ivMoreOpt's selected
 * state as the flag.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.ui.binding.ChatInputBinding;
import app.log.DebouncedClickListener;
import app.log.Logger2;

public final class ImageUnderstandingMoreOptionsAction extends DebouncedClickListener {

    public final AIImageUnderstandingActivity activity;

    public ImageUnderstandingMoreOptionsAction(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        if (activity.binding.ivMoreOpt.isSelected()) {
            activity.stopMoreOptionsUI();
        } else {
            Logger2.info(activity.tag, "startMoreOptUI--->显示更多操作UI");
            activity.binding.ivMoreOpt.setSelected(true);
            activity.binding.llMoreOpt.setVisibility(View.VISIBLE);
            // Opening the panel also ends voice input: the ASR UI is torn down and the dispatcher
            // stopped, so the panel and listening are not shown together.
            activity.stopASRUI();
            activity.viewModel.dispatcher.stop();
        }
    }
}
