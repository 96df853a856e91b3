/*
 * Confirm handler for deleting one recording from the record list. It passes the item's id to the
 * shared repository's runAsync with an AudioRecordResultCallback bound to the list's view model,
 * and that callback does the rest. Cancel does nothing.
 */
package com.selviro.ai.ui;

import com.selviro.ai.data.AudioRecordListItem;

import app.state.DatabaseHolder;
import app.viewmodel.AudioRecordResultCallback;
import app.viewmodel.AudioUploadViewModel;
import app.voice.dialog.DialogCallback2;

public final class RecordDeleteConfirmListener implements DialogCallback2 {
    public final RecordListActivity activity;
    public final AudioRecordListItem item;

    @Override
    public final void onConfirm() {
        AudioUploadViewModel viewModel = activity.viewModel;
        DatabaseHolder.repository.runAsync(item.getId(), new AudioRecordResultCallback(viewModel, 1)); // loads it; mode 1 deletes it
    }

    @Override
    public final void onCancel() {

    }

    public RecordDeleteConfirmListener(RecordListActivity activity, AudioRecordListItem item) {
        this.activity = activity;
        this.item = item;
    }
}
