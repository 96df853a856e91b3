/*
 * Text watcher for the password retrieval form. Each change recomputes whether submit is enabled
 * and the button state, keeping them in step with the input. The before and after hooks are empty.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class RetrievePasswordTextWatcher implements TextWatcher {
    public final RetrievePasswordActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSubmitEnabled();
        activity.updateButtonState();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    public RetrievePasswordTextWatcher(RetrievePasswordActivity activity) {
        this.activity = activity;
    }
}
