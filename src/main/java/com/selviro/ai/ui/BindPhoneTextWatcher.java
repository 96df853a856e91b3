package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit to the phone field recolours the code button; the before and after hooks do nothing
 */
public final class BindPhoneTextWatcher implements TextWatcher {
    public final BindPhoneActivity activity;

    public BindPhoneTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateVcodeColor();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
