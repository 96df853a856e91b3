/*
 * A debounced handler for saving a card recording. It refuses a recording that is neither running
 * nor has any duration. It pauses a live recording and then opens the record-name dialog, with a
 * CardRecordShareListener as its listener. Pausing uses the same busy and paused checks and the
 * same LiveData updates as the record button.
 */
package com.selviro.ai.ui;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.R;

import app.viewmodel.RecordStatus;
import app.log.DebouncedClickListener;
import app.log.ToastUtils;

public final class CardRecordSaveCallback extends DebouncedClickListener {
    public final CardRecordActivity activity;
    public CardRecordSaveCallback(CardRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDebouncedClick() {
        final var vm = activity.recordViewModel;
        if (vm == null) return;
        final var vt = vm.recorder;
        // A missing recorder counts as duration 0, so with nothing running the too-short toast is
        // shown and the dialog never opens.
        final long duration = vt != null ? vt.getDuration() : 0L;
        // A stopped recording that has a nonzero duration skips the pause step and goes straight
        // to the name dialog.
        if (!activity.recordViewModel.isRunning() && duration == 0L) {
            ToastUtils.showToast(activity, activity.getString(R.string.ysai_record_too_short));
            return;
        }
        if (activity.recordViewModel.isRunning()) {
            final var vc = activity.recordViewModel.recorder;
            // A running, unpaused, busy recorder is paused, with paused=true and PAUSED published,
            // before the name dialog opens.
            if (vc == null || !vc.isPaused()) {
                final var model = activity.recordViewModel;
                final var vp = model.recorder;
                if (vp != null && vp.isBusy() && !vp.isPaused()) {
                    vp.pause();
                    if (model.paused == null) {
                        model.paused = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
                    }
                    model.paused.postValue(Boolean.TRUE);
                    model.getStatus().postValue(RecordStatus.PAUSED);
                }
            }
        }
        // Title, hint and listener are set again on every open. If the dialog is already added,
        // the click does nothing more.
        if (!activity.recordNameDialog.isAdded()) {
            activity.recordNameDialog.title = activity.getString(R.string.ysai_record_name);
            activity.recordNameDialog.hint = activity.getString(R.string.ysai_please_input_record_name);
            activity.recordNameDialog.listener = new CardRecordShareListener(activity);
            activity.recordNameDialog.show(activity.getSupportFragmentManager(), "CardRecordActivity");
        }
    }
}
