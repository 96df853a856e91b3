/*
 * Back-press handler for the AI chat-call screen. While the summary state reports RUNNING, it asks
 * for confirmation through the activity's exit dialog, wired to a finish callback, instead of
 * leaving. In any other state, or when no state has been posted yet, it finishes the activity at
 * once.
 */
package com.selviro.ai.ui;

import androidx.activity.OnBackPressedCallback;

import com.selviro.ai.R;
import com.selviro.ai.data.StateInfo;

import app.constant.ChatState;
import app.voice.dialog.CommonDialogFragment;

public final class BackPressCallback extends OnBackPressedCallback {

    public final AIChatCallActivity activity;

    public BackPressCallback(AIChatCallActivity activity) {
        // Passing true registers the callback as enabled, so it receives back presses as soon as
        // it is added.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        AIChatCallActivity chatCallActivity = this.activity;
        StateInfo info = chatCallActivity.viewModel.getSummaryState().getValue();
        if (info != null && info.getState() == ChatState.RUNNING) {
            if (!chatCallActivity.exitDialog.isAdded()) {
                chatCallActivity.exitDialog.title = chatCallActivity.getString(R.string.ysai_tip);
                chatCallActivity.exitDialog.message = chatCallActivity.getString(R.string.ysai_ai_chatting_tip);
                CommonDialogFragment dialog = chatCallActivity.exitDialog;
                // The listener is replaced on each show, so the dialog's confirm goes to a fresh
                // AIChatCallFinishCallback for this activity.
                dialog.listener = new AIChatCallFinishCallback(chatCallActivity);
                dialog.show(chatCallActivity.getSupportFragmentManager(), chatCallActivity.tag);
            }
        } else {
            this.activity.finish();
        }
    }
}
