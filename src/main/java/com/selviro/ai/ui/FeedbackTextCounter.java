/*
 * Updates the feedback description counter and the submit button on each text change.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.FeedbackBinding;

public final class FeedbackTextCounter implements TextWatcher {

    public final FeedbackActivity activity;

    public FeedbackTextCounter(FeedbackActivity a) {
        this.activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 300; for example, 12 characters gives "(12/300)". The
        // limit is only displayed here and is not enforced.
        this.activity.binding.tvDescCount.setText("(" + s.length() + "/300)");
        this.activity.updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
