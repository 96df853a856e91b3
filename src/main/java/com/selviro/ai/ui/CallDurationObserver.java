package com.selviro.ai.ui;

import androidx.lifecycle.Observer;

import app.util.DateFormatUtil;

/**
 * 通话时长观察者
 */
public final class CallDurationObserver implements Observer<Long> {
    public final CallTranslationActivity activity;

    /**
     * Each new duration value is formatted and written to the call screen's duration label.
     */
    public CallDurationObserver(CallTranslationActivity instance) {
        this.activity = instance;
    }

    @Override
    public final void onChanged(Long aLong) {
        activity.binding.tvRecordTime.setText(DateFormatUtil.format(aLong));
    }
}
