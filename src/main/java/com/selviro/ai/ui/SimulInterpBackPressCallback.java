package com.selviro.ai.ui;

import androidx.activity.OnBackPressedCallback;

import com.selviro.ai.R;

import app.voice.dialog.CommonDialogFragment;

/**
 * Enabled from construction. While recording, back asks for confirmation instead of finishing.
 */
public final class SimulInterpBackPressCallback extends OnBackPressedCallback {

    public final SimulInterpActivity activity;

    public SimulInterpBackPressCallback(SimulInterpActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.viewModel.repo.isRecording()) {

            CommonDialogFragment logoutDialog = activity.dialog;
            // If the dialog is already showing, a repeated back press is ignored rather than
            // adding the fragment twice.
            if (logoutDialog.isAdded()) {
                return;
            }
            logoutDialog.title = activity.getString(R.string.ysai_tip);
            logoutDialog.message = activity.getString(R.string.ysai_record_tip);
            logoutDialog.listener = new SimulInterpConfirmListener(activity);
            logoutDialog.show(activity.getSupportFragmentManager(), activity.tag);
        } else {
            activity.finish();
        }
    }
}
