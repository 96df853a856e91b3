/*
 * Keeps the login button enabled only while both the user id and password fields hold at least one
 * character, checking again on every text change.
 */
package com.selviro.ai.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.AgreementFormBinding2;

/**
 * 登录输入框文本变化监听，两个输入框都有内容时启用对应控件
 */
public final class LoginInputWatcher implements TextWatcher {

    public final LoginActivity activity;

    public LoginInputWatcher(LoginActivity activity) {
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
        AgreementFormBinding2 binding = activity.binding;
        // Length counts any character, so a field holding only spaces still enables login.
        binding.tvLogin.setEnabled(binding.tvUserId.getText().length() > 0 && binding.tvPassword.getText().length() > 0);
    }
}
