/*
 * Text watcher for the phone number input: each change calls the activity's updateButtonColor so
 * the button follows the current text; the before and after hooks do nothing.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机号输入文本监听，每次文本变化时更新发送按钮状态
 */
public final class EditPhoneTextWatcher implements TextWatcher {

    public final EditPhoneActivity activity;

    public EditPhoneTextWatcher(EditPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateButtonColor();
    }
}
