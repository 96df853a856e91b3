package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.log.Logger2;

/**
 * Handles the verification code request of the register screen: on success the countdown starts
 * (the code link stays disabled until it ends); on any failure the link is enabled again.
 */
public final class VerifyCodeCallback implements retrofit2.Callback {
    public final RegisterActivity activity;

    public VerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable th) {
        Logger2.log(activity.tag, "error = " + th.getMessage());
        activity.binding.tvGetVcode.setEnabled(true);
        activity.updateVcodeColor();
        activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_failed), null);
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        CommonResponse body = response.isSuccessful() ? (CommonResponse) response.body() : null;
        Logger2.debug(activity.tag, "sendVerifyCode = " + body);
        if (body != null && body.getErrorCode() == 0) {
            activity.countdownTimer.start();
            activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_success), null);
            return;
        }
        activity.binding.tvGetVcode.setEnabled(true);
        activity.updateVcodeColor();
        activity.showTipDialog(body == null ? activity.getString(R.string.ysai_get_vcode_failed)
                : ResponseCode.getCodeString(activity, body.getErrorCode()), null);
    }
}
