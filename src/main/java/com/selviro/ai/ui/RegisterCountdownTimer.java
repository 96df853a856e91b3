/*
 * Runs a 60-second countdown in 1-second ticks on the registration screen's get-code text. Each
 * tick shows the seconds left; when done, the text is re-enabled, its state recomputed and its
 * label restored.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;

import com.selviro.ai.R;

public final class RegisterCountdownTimer extends CountDownTimer {
    public final RegisterActivity activity;

    public RegisterCountdownTimer(RegisterActivity activity) {
        super(60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // With a null binding, both callbacks return without touching views.
        if (activity.binding == null) {
            return;
        }
        activity.binding.tvGetVcode.setEnabled(true);
        activity.updateGetCodeState();
        activity.binding.tvGetVcode.setText(R.string.ysai_get_vcode);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Truncates to whole seconds: 1,999 ms left shows 1.
        String s = String.valueOf((int) (millisUntilFinished / 1000));
        if (activity.binding == null) {
            return;
        }
        activity.binding.tvGetVcode.setText(activity.getString(R.string.ysai_vcode_second, s));
    }
}
