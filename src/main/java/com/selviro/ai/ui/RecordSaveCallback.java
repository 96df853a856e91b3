/*
 * Saves a paused recording under the name entered in the naming dialog and then opens its summary.
 * onResult marks the activity discarded and flags saving on the view model. It hands the title and
 * audio path to saveAudioFile with an ActionDispatcher built around this callback, stops the
 * recorder and resets the controls to their start state. onSaved logs the stored id, opens
 * RecordSummaryActivity with that id as the "id" extra and finishes the recording screen.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selviro.ai.R;

import app.bridge3.ActionDispatcher;
import app.log.Logger2;
import app.ui.binding.ListPageBinding;
import app.util.TextUtils2;
import app.viewmodel.RealtimeRecordViewModel;
import app.voice.dialog.ResultCallback;

public final class RecordSaveCallback implements ResultCallback {
    public final RecordActivity activity;

    public RecordSaveCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String title) {
        activity.isDiscarded = true;
        RealtimeRecordViewModel viewModel = activity.viewModel;
        ActionDispatcher dispatcher = new ActionDispatcher(25, this);
        // A blank name falls back to the view model's default name
        if (TextUtils2.isBlank(title)) {
            title = viewModel.title;
        }
        // savingState is created on first use with FALSE, so postValue always has a LiveData to
        // post to. Because postValue delivers later on the main thread, observers see TRUE
        // asynchronously.
        if (viewModel.savingState == null) {
            viewModel.savingState = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
        }
        viewModel.savingState.postValue(Boolean.TRUE);
        viewModel.saveAudioFile(title, viewModel.audioPath, dispatcher);
        System.currentTimeMillis();
        activity.viewModel.recorder.stop();
        activity.binding.tvRecordMsg.setText(R.string.ysai_click_start_record);
        activity.binding.ivVoiceLevel.setVisibility(View.GONE);
        activity.binding.llControl.setVisibility(View.VISIBLE);
        activity.binding.ivControl.setImageResource(R.drawable.ai_ic_resume);
        activity.binding.tvControl.setText(R.string.ysai_start);
    }

    public final void onSaved(Long l) {
        Long id = l;
        Logger2.info(activity.tag, "数据已保存 id = " + id);
        Context context = activity;
        long longValue = id;
        Intent intent = new Intent(context, RecordSummaryActivity.class);
        intent.putExtra("id", longValue);
        context.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
