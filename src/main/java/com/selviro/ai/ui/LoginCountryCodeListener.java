/*
 * Shows the chosen country calling code in the login form's phone code field with a leading plus
 * sign, so a result of 86 appears as +86.
 */
package com.selviro.ai.ui;

import app.ui.binding.AgreementFormBinding2;
import app.voice.dialog.StringCallback;

public final class LoginCountryCodeListener implements StringCallback {

    public final LoginActivity loginActivity;

    public LoginCountryCodeListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void onResult(String result) {
        loginActivity.binding.tvPhoneCode.setText("+" + result);
    }
}
