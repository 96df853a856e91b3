/*
 * Writes a country code picked in a selector into the register screen's phone code view with a "+"
 * prefix, so "86" is shown as "+86".
 */
package com.selviro.ai.ui;

import app.ui.binding.AgreementFormBinding;
import app.voice.dialog.StringCallback;

public final class RegisterPhoneCallback implements StringCallback {
    public final RegisterActivity activity;

    public RegisterPhoneCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String countryCode) {
        activity.binding.tvPhoneCode.setText("+" + countryCode);
    }
}
