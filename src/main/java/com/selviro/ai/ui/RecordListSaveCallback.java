/*
 * Takes the name entered for a recording and has the list's view model upload it, with an
 * ActionDispatcher of kind 28 wrapping this listener. onDataSaved logs the stored id and opens the
 * recording's summary screen.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import app.bridge3.ActionDispatcher;
import app.log.Logger2;
import app.voice.dialog.ResultCallback;

public final class RecordListSaveCallback implements ResultCallback {
    public final RecordListActivity activity;

    @Override
    public final void onResult(String value) {
        activity.viewModel.uploadRecord(value, new ActionDispatcher(28,this));
    }

    @Override
    public final void onCancel() {

    }

    /**
     * The id is unboxed into a long "id" extra, so it must not be null here.
     */
    public final void onDataSaved(Long id) {
        Logger2.info(activity.tag,"数据已保存 id = "+id);
        activity.startActivity(new Intent(activity, RecordSummaryActivity.class).putExtra("id", id.longValue()));
    }

    public RecordListSaveCallback(RecordListActivity activity) {
        this.activity = activity;
    }
}
