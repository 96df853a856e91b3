package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.log.Logger2;

public final class SendVerifyCodeCallback implements retrofit2.Callback {

    public final BindPhoneActivity activity;

    public SendVerifyCodeCallback(BindPhoneActivity instance) {
        super();
        this.activity = instance;
    }

    /**
     * A call that never completes is logged and shows the generic failure tip.
     */
    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        Logger2.d(activity.tag, "sendVerifyCode error " + t);
        activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_failed),
                null);
    }

    @Override
    public final void onResponse(retrofit2.Call call,
                           retrofit2.Response response) {
        Logger2.d(activity.tag, "sendVerifyCode " + response);
        // A response.raw() that is not successful, or a null body, gives the generic tip. A non-zero
        // code gives its mapped message.
        if (!response.isSuccessful()) {
            activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_failed),
                    null);
            return;
        }
        CommonResponse body = (CommonResponse) response.body();
        Logger2.d(activity.tag, "sendVerifyCode = " + body);
        if (body == null || body.getErrorCode() != 0) {
            String tip = body == null
                    ? activity.getString(R.string.ysai_get_vcode_failed)
                    : ResponseCode.getCodeString(activity, body.getErrorCode());
            activity.showTipDialog(tip,
                    null);
            return;
        }
        // Only on code 0: the send button is disabled before the countdown starts, so no second
        // request can go out while it runs.
        activity.binding.tvGetVcode.setEnabled(false);
        activity.countDownTimer.start();
        activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_success),
                null);
    }
}
