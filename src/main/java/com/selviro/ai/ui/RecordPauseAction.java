/*
 * Handles the pause button on RecordActivity. With no recognized parts in the view model, it only
 * shows a tip that the recording is too short. Otherwise it pauses the recorder and switches the
 * status text, icon and label to a paused, continue state. It then opens the naming dialog, whose
 * result is handled by a RecordSaveCallback.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.log.DebouncedClickListener;
import app.ui.binding.ListPageBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;

public final class RecordPauseAction extends DebouncedClickListener {
    public final RecordActivity activity;

    public RecordPauseAction(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        // Nothing recorded yet: tell the user the recording is too short
        if (activity.viewModel.partItems.values().isEmpty()) {
            String message = activity.getString(R.string.ysai_record_too_short);
            // Both dialogs are activity fields, and the isAdded checks keep a repeated click from
            // showing a dialog that is already added.
            if (!activity.tipDialog.isAdded()) {
                activity.tipDialog.title = activity.getString(R.string.ysai_tip);
                CommonDialogFragment tipDialog = activity.tipDialog;
                tipDialog.message = message;
                tipDialog.showCancel = false;
                tipDialog.show(activity.getSupportFragmentManager(), activity.tag);
            }
        } else {
            // The recorder is only paused here; it is stopped in RecordSaveCallback once the
            // naming dialog returns a result.
            activity.viewModel.recorder.pause();
            activity.binding.tvRecordMsg.setText(R.string.ysai_pause);
            activity.binding.ivControl.setImageResource(R.drawable.ai_ic_resume);
            activity.binding.tvControl.setText(R.string.ysai_continue);
            if (!activity.nameDialog.isAdded()) {
                activity.nameDialog.title = activity.getString(R.string.ysai_record_name);
                activity.nameDialog.hint = activity.getString(R.string.ysai_please_input_record_name);
                CommonEditDialog nameDialog = activity.nameDialog;
                nameDialog.listener = new RecordSaveCallback(activity);
                nameDialog.show(activity.getSupportFragmentManager(), activity.tag);
            }
        }
    }
}
