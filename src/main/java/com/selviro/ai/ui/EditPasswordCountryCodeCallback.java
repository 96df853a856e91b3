/*
 * Shows a received country code in the password form's phone-code view with a plus sign in front,
 * so "44" is displayed as "+44".
 */
package com.selviro.ai.ui;

import app.ui.binding.RegisterFormBinding;
import app.voice.dialog.StringCallback;

public final class EditPasswordCountryCodeCallback implements StringCallback {
    public final EditPasswordActivity activity;

    public EditPasswordCountryCodeCallback(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String countryCode) {
        RegisterFormBinding binding = activity.binding;
        binding.phoneCodeView.setText("+" + countryCode);
    }
}
