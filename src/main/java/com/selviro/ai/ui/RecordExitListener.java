/*
 * Confirms discarding a recording in RecordActivity. It marks the activity discarded, deletes the
 * view model's record from the repository when an id exists, stops the recorder and finishes the
 * activity. Cancelling does nothing.
 */
package com.selviro.ai.ui;

import app.state.DatabaseHolder;
import app.viewmodel.RealtimeRecordViewModel;
import app.viewmodel.RecordResultHandler;
import app.voice.dialog.DialogCallback2;

public final class RecordExitListener implements DialogCallback2 {
    public final RecordActivity activity;

    public RecordExitListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.isDiscarded = true;
        System.currentTimeMillis();
        RealtimeRecordViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            long recordId = viewModel.recordId;
            // A record id of -1 is skipped, and no delete is issued for it.
            if (recordId != -1L) {
                DatabaseHolder.repository.deleteRecord(recordId, new RecordResultHandler(viewModel, 0));
            }
            activity.viewModel.recorder.stop();
        }
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
