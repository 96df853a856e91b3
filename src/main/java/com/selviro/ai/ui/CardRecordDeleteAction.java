/*
 * Confirm handler for deleting one card record by the id captured at construction. Confirming asks
 * FeatureRepository to delete it and report to the list view model, while cancelling leaves the
 * record untouched.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;
import app.state.FeatureRepository;
import app.viewmodel.CardRecordListViewModel;
import app.viewmodel.CardRecordListCallback;

public final class CardRecordDeleteAction implements DialogCallback2 {

    public final CardRecordListActivity activity;
    public final long recordId;

    public CardRecordDeleteAction(CardRecordListActivity a, long id) {
        this.activity = a;
        this.recordId = id;
    }

    @Override
    public void onConfirm() {
        CardRecordListViewModel viewModel = this.activity.viewModel;
        long recordId = this.recordId;
        FeatureRepository.instance.deleteRecord(recordId, new CardRecordListCallback(viewModel, 0));
    }

    @Override
    public void onCancel() {
    }
}
