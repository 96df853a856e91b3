/*
 * Counts down a 60-second wait, one tick per second, before the verification-code button on
 * BindPhoneActivity can be used again. Each tick writes the remaining whole seconds into the
 * button text. Finishing restores the button's enabled state, colour and label. Both callbacks do
 * nothing when the activity's binding is null.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.ui.binding.BindPhoneBinding;

public final class BindPhoneCountDownTimer extends CountDownTimer {

    public final BindPhoneActivity activity;

    public BindPhoneCountDownTimer(BindPhoneActivity bindPhoneActivity) {
        super(60000L, 1000L);
        activity = bindPhoneActivity;
    }

    @Override
    public void onFinish() {
        BindPhoneBinding bindBinding = activity.binding;
        if (bindBinding == null)
            return;
        // The button is enabled before updateVcodeColor runs, so the colour update sees it as
        // enabled.
        bindBinding.tvGetVcode.setEnabled(true);

        activity.updateVcodeColor();

        BindPhoneBinding bindPhoneBinding = activity.
                binding;

        bindPhoneBinding.tvGetVcode.setText(com.selviro.ai.R.string.ysai_get_vcode);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining time is cut down to whole seconds, so 45,700 ms shows as "45".
        String string = String.valueOf(
                (int) (millisUntilFinished / 1000L));
        BindPhoneBinding bindPhoneBinding = activity.
                binding;
        if (bindPhoneBinding == null) {
            return;
        } else {
            TextView textView =
                    bindPhoneBinding.tvGetVcode;
            String str =
                    activity.getString
                            (com.selviro.ai.R.string.ysai_vcode_second, string);
            textView.setText(str);
        }
    }
}
