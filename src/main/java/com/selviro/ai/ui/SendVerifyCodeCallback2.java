/*
 * Retrofit callback for the verification code request on the phone edit screen. A network failure,
 * a non-successful HTTP response or a missing body shows the generic failure tip. A body with
 * error code 0 starts the resend countdown and shows the success tip, and any other code shows the
 * text ResponseCode maps it to.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.log.Logger2;
import app.ui.binding.EditPhoneBinding;

/**
 * 发送验证码回调，处理请求结果
 */
public final class SendVerifyCodeCallback2 implements retrofit2.Callback {
    public final EditPhoneActivity activity;

    public SendVerifyCodeCallback2(EditPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        Logger2.d(activity.tag, "sendVerifyCode error " + t);
        activity.showTipWithCallback(activity.getString(R.string.ysai_get_vcode_failed), null);
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response apiResponse) {
        Logger2.d(activity.tag, "sendVerifyCode " + apiResponse);
        if (apiResponse.isSuccessful()) {
            CommonResponse response = (CommonResponse) apiResponse.body();
            Logger2.d(activity.tag, "sendVerifyCode = " + response);
            if (response != null && response.getErrorCode() == 0) {
                // The get-code button is disabled before the countdown starts, and
                // updateButtonColor then reflects that state.
                activity.binding.tvGetVcode.setEnabled(false);
                activity.countdownTimer.start();
                activity.updateButtonColor();
                activity.showTipWithCallback(activity.getString(R.string.ysai_get_vcode_success), null);
            } else if (response == null) {
                activity.showTipWithCallback(activity.getString(R.string.ysai_get_vcode_failed), null);
            } else {
                // Non-zero codes are turned into text by ResponseCode.getCodeString, using the
                // activity as context.
                activity.showTipWithCallback(ResponseCode.getCodeString(activity, response.getErrorCode()), null);
            }
        } else {
            activity.showTipWithCallback(activity.getString(R.string.ysai_get_vcode_failed), null);
        }
    }
}
