/*
 * On confirm, clears the stored chat through the view model's repository, empties the shown
 * message list, stops playback and drops the current player. Cancel does nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class ChatClearConfirmListener implements DialogCallback2 {
    public final AIChatActivity activity;

    public ChatClearConfirmListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.viewModel.repository.clearChat();
        activity.updateMessageList(new java.util.ArrayList<>());
        activity.viewModel.stopPlay(null);
        activity.viewModel.currentPlayer = null;
    }

    @Override
    public final void onCancel() {

    }
}
