/*
 * Sixty-second countdown that ticks every second and labels the get-code button with the seconds
 * left. On finish it re-enables the button, dismisses loading and restores the button text.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;

import app.ui.binding.EditPhoneBinding;
import com.selviro.ai.R;

public final class EditPhoneCountdownTimer extends CountDownTimer {
    public final EditPhoneActivity activity;

    public EditPhoneCountdownTimer(EditPhoneActivity activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        EditPhoneBinding b = activity.binding;
        // A null binding means the views are gone, so the finish work is skipped.
        if (b == null) return;
        b.tvGetVcode.setEnabled(true);
        activity.dismissLoading();
        b.tvGetVcode.setText(R.string.ysai_get_vcode);
    }

    @Override
    public final void onTick(long millisUntil) {
        // Integer division truncates, so 59800 ms shows as 59.
        String second = String.valueOf((int) (millisUntil / 1000L));
        EditPhoneBinding b = activity.binding;
        if (b == null) return;
        b.tvGetVcode.setText(activity.getString(R.string.ysai_vcode_second, second));
    }
}
