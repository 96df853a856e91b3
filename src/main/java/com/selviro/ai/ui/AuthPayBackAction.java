/*
 * Forwards debounced clicks to the pay activity's onPayClick; the base class decides which taps
 * count.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;

public final class AuthPayBackAction extends DebouncedClickListener {

    public final AuthPayActivity activity;

    public AuthPayBackAction(AuthPayActivity a) {
        this.activity = a;
    }

    @Override
    public void onDebouncedClick() {
        this.activity.onPayClick();
    }
}
