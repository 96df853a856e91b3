/*
 * Watches the machine translation input and keeps tvTranslation's selected state in step with
 * whether the text is blank.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.MachineTranslationBinding;
import app.util.TextUtils2;

public final class MachineTranslationTextWatcher implements TextWatcher {

    public final MachineTranslationActivity machineActivity;

    public MachineTranslationTextWatcher(MachineTranslationActivity activity) {
        this.machineActivity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        boolean isBlank = TextUtils2.isBlank(text);
        machineActivity.binding.tvTranslation.setSelected(!isBlank);
    }
}
