/*
 * Back-press handler for the card recording screen. It closes the screen directly when there is no
 * running task or when the task is recording, and otherwise shows an exit confirmation dialog
 * whose dismissal goes to CardRecordDismissListener.
 */
package com.selviro.ai.ui;

import androidx.activity.OnBackPressedCallback;

import com.selviro.ai.R;

import app.ai.VoiceModel;
import app.viewmodel.TaskViewModel;

/**
 * 卡片录音返回键回调，任务进行中且未在录音时拦截返回并显示退出确认弹窗
 */
public final class CardRecordBackHandler extends OnBackPressedCallback {
    public final CardRecordActivity activity;

    public CardRecordBackHandler(CardRecordActivity activity) {
        // Registered as enabled, so each back press reaches this handler instead of the default
        // behaviour.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        TaskViewModel viewModel = activity.recordViewModel;
        if (viewModel == null || !viewModel.isRunning()) {
            activity.finish();
            return;
        }
        VoiceModel task = activity.recordViewModel.task;
        if (task != null && task.isRecording()) {
            activity.finish();
            return;
        }

        CardRecordActivity activity = this.activity;
        // An already-added dialog means the prompt is on screen, so the press is ignored rather
        // than showing it again.
        if (activity.exitDialog.isAdded()) {
            return;
        }
        activity.exitDialog.title = activity.getString(R.string.ysai_tip);
        activity.exitDialog.message = activity.getString(R.string.ysai_record_tip);
        activity.exitDialog.listener = new CardRecordDismissListener(activity);
        activity.exitDialog.show(activity.getSupportFragmentManager(), "CardRecordActivity");
    }
}
