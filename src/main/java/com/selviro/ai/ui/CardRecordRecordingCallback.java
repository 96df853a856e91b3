/*
 * A debounced handler for the record button of the card recording screen, which moves through
 * three states held by the activity's record view model. When recording is not running, it
 * publishes NEED_LANG so that a language is chosen first. When the recorder is paused it resumes
 * it, and otherwise it pauses it. Each pause or resume updates the paused LiveData and the status
 * LiveData together, and creates paused first if it does not exist.
 */
package com.selviro.ai.ui;

import androidx.lifecycle.MutableLiveData;

import app.state.ServiceHolder;
import app.viewmodel.RecordStatus;
import app.log.DebouncedClickListener;

public final class CardRecordRecordingCallback extends DebouncedClickListener {
    public final CardRecordActivity activity;
    public CardRecordRecordingCallback(CardRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDebouncedClick() {
        // With no view model there is nothing to toggle, so the click is dropped.
        if (activity.recordViewModel == null) return;
        if (!activity.recordViewModel.isRunning()) {
            // When not running, the loading indicator is hidden in the overseas case and the
            // language is asked for (NEED_LANG); choosing it starts the recording.
            if (ServiceHolder.instance.chineseLocale) {
                activity.hideLoading();
            }
            activity.recordViewModel.getStatus().postValue(RecordStatus.NEED_LANG);
        } else {
            // The recorder is read here only to choose a branch. Each branch reads it again and
            // checks busy and paused again before acting, so an idle recorder is left untouched.
            final var vm = activity.recordViewModel.recorder;
            if (vm != null && vm.isPaused()) {
                final var model = activity.recordViewModel;
                final var recorder = model.recorder;
                if (recorder != null && recorder.isBusy() && recorder.isPaused()) {
                    recorder.resume();
                    // paused is created lazily, starting at FALSE, so the postValue call below
                    // never runs on null.
                    if (model.paused == null) {
                        model.paused = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
                    }
                    model.paused.postValue(Boolean.FALSE);
                    model.getStatus().postValue(RecordStatus.RECORDING);
                }
            } else {
                final var model = activity.recordViewModel;
                final var recorder = model.recorder;
                // Only a busy, unpaused recorder is paused and marked paused, with status PAUSED.
                if (recorder != null && recorder.isBusy() && !recorder.isPaused()) {
                    recorder.pause();
                    if (model.paused == null) {
                        model.paused = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
                    }
                    model.paused.postValue(Boolean.TRUE);
                    model.getStatus().postValue(RecordStatus.PAUSED);
                }
            }
        }
    }
}
