package com.selviro.ai.ui;

import app.state.AudioStateHolder;
import app.viewmodel.FreeTalkViewModel;
import app.log.DebouncedClickListener;
import app.log.Logger2;

/**
 * Starts ASR when idle and stops it when running.
 */
public final class FreeTalkAsrToggle extends DebouncedClickListener {

    public final FreeTalkActivity activity;

    public FreeTalkAsrToggle(FreeTalkActivity freeTalkActivity) {
        activity = freeTalkActivity;
    }

    @Override
    public void onDebouncedClick() {
        if (!activity.viewModel.asrController.isRunning()) {
            // Recording is prepared and the shared audio callback cleared before startAsr is
            // called.
            activity.prepareRecording();
            AudioStateHolder.routeState.stop(null);

            FreeTalkActivity freeTalkActivity = activity;
            String TAG = freeTalkActivity.tag;
            Logger2.log(TAG, "startASR");

            FreeTalkViewModel freeTalkViewModel = freeTalkActivity.viewModel;
            // Language filter and text group are read at click time, so changes made before a
            // start take effect on that start.
            String languageFilter = freeTalkActivity.languageFilter;
            String textGroup = freeTalkActivity.textGroup;
            freeTalkViewModel.asrController.startAsr(TAG, languageFilter, true, textGroup);
            return;
        } else {
            FreeTalkActivity freeTalkActivity = activity;
            String TAG = freeTalkActivity.tag;
            Logger2.log(TAG, "stopASR");

            FreeTalkViewModel freeTalkViewModel2 = freeTalkActivity.viewModel;
            freeTalkViewModel2.asrController.stopAsr();
        }
    }
}
