/*
 * On each text change, recomputes whether register is enabled and the get-code state. The before
 * and after hooks are empty.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class RegisterTextWatcher implements TextWatcher {
    public final RegisterActivity activity;

    public RegisterTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every character change in any field this watcher is attached to.
        activity.updateRegisterEnabled();
        activity.updateGetCodeState();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
