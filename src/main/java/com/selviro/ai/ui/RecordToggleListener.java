/*
 * Debounced click handler that toggles voice input on the AI chat screen, using the listen view's
 * selected state as the on/off flag. When on, a click calls stopAsrUi and stops the play
 * repository. When off, it disables the text field, marks the view as listening and shows the
 * listen layout. It then resets startTime, restarts stopAsrTask on the UI handler, starts the
 * repository and calls stopPlay.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.log.DebouncedClickListener;
import app.ui.binding.ChatInputBinding2;
import app.util.AppContext;
import app.util.DeviceUtils;
import app.viewmodel.AIChatViewModel;

public final class RecordToggleListener extends DebouncedClickListener {

    public final AIChatActivity activity;

    public RecordToggleListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        if (this.activity.binding.listenView.isSelected()) {
            activity.stopAsrUi();
            this.activity.viewModel.playRepository.stop();
        } else {
            this.activity.binding.inputField.setEnabled(false);
            this.activity.binding.listenView.setSelected(true);
            this.activity.binding.listenLayout.setVisibility(View.VISIBLE);
            AIChatActivity chatActivity = this.activity;
            // CallTimerTask measures from startTime, so setting it here restarts the elapsed count
            // shown in the time view.
            chatActivity.startTime = System.currentTimeMillis();
            // Removing before posting keeps at most one pending copy of the task, so repeated
            // starts do not stack.
            chatActivity.uiHandler.removeCallbacks(chatActivity.stopAsrTask);
            chatActivity.uiHandler.post(chatActivity.stopAsrTask);

            AIChatViewModel viewModel = this.activity.viewModel;
            // both branches start the repository the same way
            if (DeviceUtils.isAvailable(AppContext.context)) {
                viewModel.playRepository.start();
            } else {
                viewModel.playRepository.start();
            }
            this.activity.viewModel.stopPlay(null);
        }
    }
}
