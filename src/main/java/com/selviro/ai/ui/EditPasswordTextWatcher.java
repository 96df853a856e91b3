/*
 * Text watcher for the password editing form. Every change to the watched text re-evaluates the
 * send-code button's colour and whether submit is enabled, so both follow the input as it is
 * typed. The before and after hooks are empty.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditPasswordTextWatcher implements TextWatcher {
    public final EditPasswordActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSendCodeColor();
        activity.updateSubmitState();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    public EditPasswordTextWatcher(EditPasswordActivity activity) {
        this.activity = activity;
    }
}
