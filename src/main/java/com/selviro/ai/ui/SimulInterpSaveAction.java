/*
 * Saves a simultaneous interpretation session. It first calls stop on AudioStateHolder.routeState.
 * If recognition is still running, it stops it the same way the toggle action does, storing the
 * elapsed record time in the view model and in preferences under "si_record_time". It then uploads
 * the records, shows a saved toast and resets recordStartTime to 0, so the next start records a
 * fresh time.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.connectivity.PreferenceStore;
import app.log.DebouncedClickListener;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.AudioStateHolder;
import app.viewmodel.SimulInterpViewModel;

public final class SimulInterpSaveAction extends DebouncedClickListener {
    public final SimulInterpActivity activity;

    public SimulInterpSaveAction(SimulInterpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        if (activity.recordStartTime != 0L) {
            System.currentTimeMillis();
        }
        AudioStateHolder.routeState.stop(null);
        if (activity.viewModel.repo.isRunning()) {
            activity.onRecordStopped();
            Logger2.info(activity.tag, "stopASR");
            SimulInterpViewModel viewModel = activity.viewModel;
            Long time = viewModel.getRecordTimeLiveData().getValue();
            long recordTime;
            // A LiveData with no value yet gives null, which is stored as 0 and saved as the
            // string "0".
            if (time == null) {
                recordTime = 0L;
            } else {
                recordTime = time;
            }
            viewModel.recordTime = recordTime;
            PreferenceStore.getInstance().putString("si_record_time", String.valueOf(recordTime));
            viewModel.isRecording = false;
            viewModel.repo.stop();
        }
        activity.viewModel.uploadRecords();
        ToastUtils.showToast(activity, activity.getString(R.string.ysai_saved));
        activity.recordStartTime = 0L;
    }
}
