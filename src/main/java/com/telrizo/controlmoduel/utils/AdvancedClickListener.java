package com.telrizo.controlmoduel.utils;

import android.view.View;

public abstract class AdvancedClickListener implements View.OnClickListener {

    /**
     * Click mode selector.
     * <p>
     * Both modes drop any click that arrives within {@link #intervalMillis}
     * of the last accepted click.
     */
    public final Mode mode;

    /**
     * Minimum interval between clicks in milliseconds.
     */
    public final long intervalMillis;

    /**
     * Timestamp (in milliseconds) of the last invocation of {@link #onAction()}.
     * Initialized to {@code 0} so that the very first click is always honored.
     */
    public long lastClickTime = 0;

    /**
     * The interval is fixed at 500 ms for both modes.
     */
    public AdvancedClickListener(Mode mode) {
        this.mode = mode;
        this.intervalMillis = 500L;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (mode == Mode.DEBOUNCE) {
            if (currentTime - lastClickTime < intervalMillis) return;
        } else {
            if (currentTime - lastClickTime < intervalMillis) return;
        }
        // Only accepted clicks move lastClickTime, so rapid tapping fires at most once per
        // interval. Taps at t, t+300 and t+600 ms fire at t and t+600.
        lastClickTime = currentTime;
        onAction();
    }
    public abstract void onAction();

    public enum Mode {
        DEBOUNCE,
        THROTTLE
    }
}
