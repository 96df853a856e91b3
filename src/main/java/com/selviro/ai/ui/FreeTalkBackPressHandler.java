/*
 * Handles the back press on FreeTalkActivity. While the chat view reports busy, back opens a
 * confirmation dialog instead of leaving, and its FreeTalkFinishCallback decides what happens
 * next. When the chat view isn't busy, the activity finishes at once. The callback is created
 * enabled, so it applies as soon as it is registered.
 */
package com.selviro.ai.ui;

import androidx.activity.OnBackPressedCallback;

import app.voice.dialog.CommonDialogFragment;
import app.viewmodel.FreeTalkViewModel;

public final class FreeTalkBackPressHandler extends OnBackPressedCallback {

    public final FreeTalkActivity activity;

    public FreeTalkBackPressHandler(FreeTalkActivity freeTalkActivity) {
        super(true);
        activity = freeTalkActivity;
    }

    @Override
    public void handleOnBackPressed() {
        FreeTalkViewModel freeTalkViewModel = activity.viewModel;
        if (freeTalkViewModel.chatView.isBusy()) {
            FreeTalkActivity freeTalkActivity = activity;
            CommonDialogFragment commonDialogFragment = freeTalkActivity
                    .commonDialog;
            // While the dialog is already on screen, further back presses are swallowed and do
            // nothing.
            if (commonDialogFragment.isAdded()) {
                return;
            }
            commonDialogFragment.title = freeTalkActivity.getString(com.selviro.ai.R.string.ysai_tip);
            freeTalkActivity.commonDialog.message = freeTalkActivity
                    .getString(com.selviro.ai.R.string.ysai_record_tip);
            CommonDialogFragment commonDialogFragment2 = freeTalkActivity
                    .commonDialog;
            commonDialogFragment2.listener = new FreeTalkFinishCallback
                    (freeTalkActivity);
            commonDialogFragment2.show(freeTalkActivity
                    .getSupportFragmentManager(), freeTalkActivity.tag);
            return;
        }
        activity.finish();
    }
}
