/*
 * Runs the 60-second resend wait for the verification-code view on EditPasswordActivity, ticking
 * each second. Ticks show the remaining whole seconds through the ysai_vcode_second string. On
 * finish the view is re-enabled, its colour updated and its label reset. With a null binding both
 * callbacks return without touching anything.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;

import app.ui.binding.RegisterFormBinding;

public final class EditPasswordCountDownTimer extends CountDownTimer {

    public final EditPasswordActivity activity;

    public EditPasswordCountDownTimer(EditPasswordActivity
                                              editPasswordActivity) {
        super(60000L, 1000L);
        activity = editPasswordActivity;
    }

    @Override
    public void onFinish() {
        RegisterFormBinding registerFormBinding =
                activity.binding;
        if (registerFormBinding == null) {
            return;

        } else {
            registerFormBinding.getVcodeView.setEnabled(true);

            activity.updateSendCodeColor();
            activity.binding.getVcodeView.setText(com.selviro.ai.R.string.ysai_get_vcode);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 12,999 ms shows as "12".
        String s = String.valueOf((int) (millisUntilFinished / 1000L));
        RegisterFormBinding registerFormBinding =
                activity.binding;
        if (registerFormBinding == null) {
            return;
        } else {
            registerFormBinding.getVcodeView.setText
                    (activity.getString
                            (com.selviro.ai.R.string.ysai_vcode_second, s));
        }
    }
}
