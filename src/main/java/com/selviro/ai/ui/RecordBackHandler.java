package com.selviro.ai.ui;

import com.selviro.ai.R;

import backpress.BackPressedCallback;
import app.voice.dialog.CommonDialogFragment;

/**
 * Back handler, enabled from construction, that asks for confirmation before leaving while
 * recording.
 */
public final class RecordBackHandler extends BackPressedCallback {
    public final RecordActivity activity;

    public RecordBackHandler(RecordActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.viewModel.recorder.isRecording()) {
            // Repeated back presses while the dialog is up are ignored.
            if (activity.dialog.isAdded()) {
                return;
            }
            activity.dialog.title = activity.getString(R.string.ysai_tip);
            activity.dialog.message = activity.getString(R.string.ysai_record_tip);
            CommonDialogFragment dialog = activity.dialog;
            // A fresh exit listener is set each time before the dialog is shown.
            dialog.listener = new RecordExitListener(activity);
            dialog.show(activity.getSupportFragmentManager(), activity.tag);
        } else {
            // When not recording, the screen closes at once.
            activity.finish();
        }
    }
}
