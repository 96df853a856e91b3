/*
 * Re-evaluates the feedback submit button after every text change. The before and after hooks do
 * nothing, so the check runs once per edit, with the text already changed.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class FeedbackTextWatcher implements TextWatcher {

    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity a) {
        this.activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
