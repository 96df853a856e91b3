/*
 * Confirm handler for deleting an entry from the call-translation list. It reads the item's id and
 * passes it to the database holder's loadAsync, together with a CallTransInfoCallback bound to the
 * list view model.
 */
package com.selviro.ai.ui;

import com.selviro.ai.data.CallTransInfoListItem;

import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.viewmodel.CallTransInfoCallback;
import app.viewmodel.CallTransInfoListViewModel;
import app.voice.dialog.DialogCallback2;

import java.util.concurrent.ExecutorService;

public final class CallTransDeleteCallback implements DialogCallback2 {

    public final CallTransInfoListActivity callTransListActivity;
    public final CallTransInfoListItem item;

    public CallTransDeleteCallback(CallTransInfoListActivity callTransListActivity, CallTransInfoListItem item) {
        this.callTransListActivity = callTransListActivity;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        CallTransInfoListViewModel viewModel = this.callTransListActivity.viewModel;
        // The id is read at confirm time from the item captured at construction.
        long id = this.item.getId();
        ExecutorService executor = FeatureRepository.executor;
        // The callback receives the view model and the value 1, so the outcome of the load is
        // delivered there rather than to this class.
        DatabaseHolder.instance.loadAsync(id, new CallTransInfoCallback(viewModel, 1));
    }

    @Override
    public void onCancel() {
    }
}
