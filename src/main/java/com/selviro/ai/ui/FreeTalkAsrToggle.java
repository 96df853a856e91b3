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
        if (!activity.viewModel.chatView.isBusy()) {
            // The loading dialog is shown and speech output stopped before the ASR is started.
            activity.showLoading();
            AudioStateHolder.routeState.stop(null);

            FreeTalkActivity freeTalkActivity = activity;
            String TAG = freeTalkActivity.tag;
            Logger2.log(TAG, "startASR");

            FreeTalkViewModel freeTalkViewModel = freeTalkActivity.viewModel;
            // Both languages are read at click time, so changes made before a start take effect
            // on that start.
            String sourceLang = freeTalkActivity.sourceLang;
            String targetLang = freeTalkActivity.targetLang;
            freeTalkViewModel.chatView.onReplyReceived(TAG, sourceLang, true, targetLang);
            return;
        } else {
            FreeTalkActivity freeTalkActivity = activity;
            String TAG = freeTalkActivity.tag;
            Logger2.log(TAG, "stopASR");

            FreeTalkViewModel freeTalkViewModel2 = freeTalkActivity.viewModel;
            freeTalkViewModel2.chatView.onClear();
        }
    }
}
