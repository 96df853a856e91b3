/*
 * Handles the Retrofit reply to a verification code request on the register screen. A failed call
 * or an unsuccessful HTTP status shows the failure tip and enables the get-code button again. A
 * body with error code 0 keeps the button disabled, starts the countdown and shows the success
 * tip. Any other code shows its text from ResponseCode and sets the button by that code.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.log.Logger2;

public final class SendCodeCallback implements retrofit2.Callback {
        public final RegisterActivity activity;

        public SendCodeCallback(RegisterActivity activityC) {
            this.activity = activityC;
        }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        Logger2.i(activity.tag, "error = " + t.getMessage());
        activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_failed), null);
        activity.binding.tvGetVcode.setEnabled(true);
        activity.hideLoading();
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
            if (response.isSuccessful()) {
                CommonResponse resp = (CommonResponse) response.body();
                Logger2.d(activity.tag, "sendVerifyCode = " + resp);
                // A null body returns at once, so loading stays shown and the button keeps its
                // current state.
                if (resp == null) return;
                // Error code 0 is success. The button stays disabled and the countdown is
                // started.
                if (resp.getErrorCode() == 0) {
                    activity.binding.tvGetVcode.setEnabled(false);
                    activity.hideLoading();
                    activity.countdownTimer.start();
                    activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_success), null);
                    return;
                }
                activity.showTipDialog(ResponseCode.getCodeString(activity, resp.getErrorCode()), null);
                // Only error code 2014 leaves the button disabled; every other nonzero code
                // enables it again.
                activity.binding.tvGetVcode.setEnabled(resp.getErrorCode() != 2014);
                activity.hideLoading();
                return;
            }
            activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_failed), null);
            activity.binding.tvGetVcode.setEnabled(true);
            activity.hideLoading();
        }

}
