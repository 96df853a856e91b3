/*
 * Writes a received country code into the bind-phone code label with a leading plus sign, so "86"
 * is shown as "+86".
 */
package com.selviro.ai.ui;

import app.ui.binding.BindPhoneBinding;
import app.voice.dialog.StringCallback;

public final class BindPhoneCountryCodeCallback implements StringCallback {
    public final BindPhoneActivity activity;

    public BindPhoneCountryCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String countryCode) {
        BindPhoneBinding binding = activity.binding;
        binding.tvPhoneCode.setText("+" + countryCode);
    }
}
