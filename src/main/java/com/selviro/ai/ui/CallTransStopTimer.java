package com.selviro.ai.ui;

import app.log.DebouncedClickListener;
import app.log.Logger2;
import app.task.CallTransModel;
import app.viewmodel.ViewModelValueCallback;

/**
 * 结束通话翻译点击处理，去抖后停止通话翻译
 */
public final class CallTransStopTimer extends DebouncedClickListener {
    public final CallTranslationActivity activity;

    public CallTransStopTimer(CallTranslationActivity activity) {
        // A 1000 ms debounce, so repeated taps within a second are dropped.
        super(1000);
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        CallTransModel model = activity.translationViewModel.model;
        Logger2.i("CallTransModelImpl", "stopCallTrans");
        // Resets the shown duration to zero when a duration listener is registered; the length
        // reached is kept for the save.
        ViewModelValueCallback durationCallback = (ViewModelValueCallback) model.durationCallback;
        if (durationCallback != null) {
            activity.translationViewModel.endedDuration = activity.translationViewModel.callDuration.getValue();
            durationCallback.dispatch(0L);
        }
        model.stop();
    }
}
