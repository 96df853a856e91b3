/*
 * Refreshes the email screen's button colour whenever the watched text changes.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditEmailTextWatcher implements TextWatcher {

    public final EditEmailActivity activity;

    public EditEmailTextWatcher(EditEmailActivity editEmailActivity) {
        activity = editEmailActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                  int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2,
                              int i3) {
        // This runs for every change, including clearing the field, so the button colour follows
        // the text's current state.
        activity.updateButtonColor();
    }
}
