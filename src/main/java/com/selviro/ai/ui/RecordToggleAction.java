/*
 * A debounced click handler for the record button. While the recorder is recording, a click
 * toggles pause and resume and updates the message, icon and label. Otherwise it copies the
 * activity's language into the view model's userId, sets up a new record if needed, calls
 * uploadRecord, starts the recorder and shows the recording views.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.R;

import app.ai.RecorderControl;
import app.log.DebouncedClickListener;
import app.util.AppContext;
import app.util.DateFormatUtil;
import app.viewmodel.RealtimeRecordViewModel;

import java.io.File;

public final class RecordToggleAction extends DebouncedClickListener {

    public final RecordActivity activity;

    public RecordToggleAction(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {

        RecorderControl recorder = activity.viewModel.recorder;
        // The label always offers the opposite action: a running recorder shows pause, and a
        // paused one shows continue.
        if (recorder.isRecording()) {
            if (recorder.isPaused()) {
                recorder.resume();
                activity.binding.tvRecordMsg.setText(R.string.ysai_recording_recognition);
                activity.binding.ivControl.setImageResource(R.drawable.ai_ic_record_stop);
                activity.binding.tvControl.setText(R.string.ysai_pause);
            } else {
                recorder.pause();
                activity.binding.tvRecordMsg.setText(R.string.ysai_pause);
                activity.binding.ivControl.setImageResource(R.drawable.ai_ic_resume);
                activity.binding.tvControl.setText(R.string.ysai_continue);
            }
        } else {
            RealtimeRecordViewModel viewModel = activity.viewModel;
            // The same language value goes into viewModel.userId and into the local userId that is
            // passed to recorder.start.
            String userId = viewModel.userId = activity.language;
            recorder = viewModel.recorder;

            // First start of a new record: stamp it and pick the temp PCM path
            if (viewModel.recordId == -1L) {
                long currentTimeMillis = System.currentTimeMillis();
                viewModel.title = DateFormatUtil.formatTimestamp(currentTimeMillis);
                viewModel.addTime = currentTimeMillis;
                String pathBuilder = AppContext.context.getCacheDir() +
                        File.separator +
                        "temp_record_audio_" + viewModel.addTime +
                        ".pcm";
                viewModel.audioPath = pathBuilder;
                recorder.setOutputFile(pathBuilder);
            }

            viewModel.uploadRecord();
            recorder.start(userId);
            long l = System.currentTimeMillis();

            activity.binding.llNoRecord.setVisibility(View.INVISIBLE);
            activity.binding.tvRecordMsg.setText(R.string.ysai_recording_recognition);
            activity.binding.ivVoiceLevel.setVisibility(View.VISIBLE);
            activity.binding.llSave.setVisibility(View.VISIBLE);
            activity.binding.ivControl.setImageResource(R.drawable.ai_ic_record_stop);
            activity.binding.tvControl.setText(R.string.ysai_pause);
        }
    }
}
