/*
 * Receives the chosen country calling code and shows it with a leading plus sign, so a result of
 * 86 is displayed as +86.
 */
package com.selviro.ai.ui;

import app.ui.binding.EditPhoneBinding;
import app.voice.dialog.StringCallback;

/**
 * 国家区号选择回调，选中后更新区号显示
 */
public final class CountryCodeSelectedCallback implements StringCallback {
    public final EditPhoneActivity activity;

    public CountryCodeSelectedCallback(EditPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {
        activity.binding.tvPhoneCode.setText("+" + result);
    }
}
