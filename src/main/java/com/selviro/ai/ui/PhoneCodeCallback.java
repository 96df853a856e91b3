package com.selviro.ai.ui;

import app.voice.dialog.StringCallback;

/**
 * 区号回调
 */
public final class PhoneCodeCallback implements StringCallback {

    public final RetrievePasswordActivity activity;

    public PhoneCodeCallback(RetrievePasswordActivity instance) {
        super();
        activity = instance;
    }

    /**
     * The result is the bare area code; the label adds a plus, so "86" shows as "+86".
     */
    @Override
    public final void onResult(String result) {
        activity.binding.tvPhoneCode.setText("+" + result);
    }
}
