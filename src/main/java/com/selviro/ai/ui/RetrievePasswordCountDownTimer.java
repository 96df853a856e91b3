/*
 * Counts down 60 seconds, one tick per second, before the code button on RetrievePasswordActivity
 * works again. Ticks put the remaining whole seconds in its text. Finishing re-enables the button,
 * refreshes it through updateButtonState and restores its label. A null binding makes either step
 * a no-op.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;

import app.ui.binding.LoginFormBinding;

public final class RetrievePasswordCountDownTimer extends CountDownTimer {

    public final RetrievePasswordActivity activity;

    public RetrievePasswordCountDownTimer(
            RetrievePasswordActivity retrievePasswordActivity) {
        super(60000L, 1000L);
        activity = retrievePasswordActivity;
    }

    @Override
    public void onFinish() {
        LoginFormBinding loginFormBinding = activity.
                binding;
        if (loginFormBinding == null)
            return;
        loginFormBinding.tvGetVcode.setEnabled(true);
        // Called after enabling, so the refresh sees the button as enabled.
        activity.updateButtonState();
        activity.binding.tvGetVcode.setText(com.selviro.ai.R.string.ysai_get_vcode);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncated to whole seconds, so 30,450 ms becomes "30".
        String string = String.valueOf((int) (millisUntilFinished / 1000L));
        LoginFormBinding loginFormBinding = activity.
                binding;
        if (loginFormBinding == null)
            return;
        loginFormBinding.tvGetVcode.setText(activity.
                getString(com.selviro.ai.R.string.ysai_vcode_second, string));
    }
}
