/*
 * Intercepts back presses on the recording screen. While the recorder is recording, it shows a tip
 * dialog whose listener is a new RecordExitListener; otherwise it finishes the activity directly.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import androidx.activity.OnBackPressedCallback;
import app.voice.dialog.CommonDialogFragment;

public final class RecordBackHandler extends OnBackPressedCallback {
    public final RecordActivity activity;

    public RecordBackHandler(RecordActivity activity) {
        // Passing true enables the callback from the start.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.viewModel.recorder.isRecording()) {
            // Further back presses while the dialog is showing do nothing.
            if (activity.tipDialog.isAdded()) {
                return;
            }
            activity.tipDialog.title = activity.getString(R.string.ysai_tip);
            activity.tipDialog.message = activity.getString(R.string.ysai_record_tip);
            CommonDialogFragment dialog = activity.tipDialog;
            // The listener is assigned on every show, so the shared tipDialog always routes to
            // RecordExitListener for this activity.
            dialog.listener = new RecordExitListener(activity);
            dialog.show(activity.getSupportFragmentManager(), activity.tag);
        } else {
            activity.finish();
        }
    }
}
