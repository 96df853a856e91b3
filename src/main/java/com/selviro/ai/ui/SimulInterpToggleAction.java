/*
 * Starts or stops recognition for simultaneous interpretation, depending on whether the view
 * model's recognizer is running. Stopping updates the activity UI and stores the elapsed record
 * time in the view model and in preferences under "si_record_time". It then clears isRecording and
 * stops the recognizer. Starting calls stop on AudioStateHolder.routeState, updates the UI and
 * sets recordStartTime only if it is 0. It then sets isRecording and starts recognition from
 * srcLang to outLang.
 */
package com.selviro.ai.ui;

import app.connectivity.PreferenceStore;
import app.log.DebouncedClickListener;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.viewmodel.SimulInterpViewModel;

public final class SimulInterpToggleAction extends DebouncedClickListener {
    public final SimulInterpActivity activity;

    public SimulInterpToggleAction(SimulInterpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        boolean running = activity.viewModel.repo.isRunning();
        long recordTime = 0L;
        if (running) {
            if (activity.recordStartTime != 0L) {
                System.currentTimeMillis();
            }
            activity.onRecordStopped();
            Logger2.info(activity.tag, "stopASR");
            SimulInterpViewModel viewModel = activity.viewModel;
            Long time = viewModel.getRecordTimeLiveData().getValue();
            if (time != null) {
                recordTime = time;
            }
            viewModel.recordTime = recordTime;
            PreferenceStore.getInstance().putString("si_record_time", String.valueOf(recordTime));
            viewModel.isRecording = false;
            viewModel.repo.stop();
        } else {
            AudioStateHolder.routeState.stop(null);
            activity.onRecordStarted();
            // The start time is kept across stop and restart, so it marks the session's first
            // start until the save action resets it to 0.
            if (activity.recordStartTime == 0L) {
                activity.recordStartTime = System.currentTimeMillis();
            }
            Logger2.info(activity.tag, "startASR");
            SimulInterpViewModel viewModel = activity.viewModel;
            String sourceLang = activity.srcLang;
            String targetLang = activity.outLang;
            viewModel.isRecording = true;
            viewModel.repo.startRecognition("SimulInterpViewModel", sourceLang, true, targetLang);
        }
    }
}
