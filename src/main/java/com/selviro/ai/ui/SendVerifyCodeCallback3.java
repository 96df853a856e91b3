/*
 * Retrofit callback for the verification code request on the password editing screen. A successful
 * HTTP reply with a body is judged by its error code, while an unsuccessful reply or a transport
 * failure shows the generic failure tip. Each branch of onResponse that shows a tip also refreshes
 * the send-code button's colour to match its enabled state.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.log.Logger2;

public final class SendVerifyCodeCallback3 implements retrofit2.Callback {

    public final EditPasswordActivity activity;

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        if (response.isSuccessful()) {
            CommonResponse body = (CommonResponse) response.body();
            Logger2.debug(activity.tag,"sendVerifyCode = " + body );
            // A successful reply without a body ends here with no tip and no change to the button.
            if (body == null) return;
            final int errorCode = body.getErrorCode();
            // Error code 0 means the code was sent; focusWatcher starts and the button stays
            // disabled.
            if (errorCode == 0) {
                activity.binding.getVcodeView.setEnabled(false);
                activity.updateSendCodeColor();
                activity.focusWatcher.start();
                activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_success), null);
                activity.binding.getVcodeView.setEnabled(false);
                activity.updateSendCodeColor();
            } else {
                activity.showTipDialog(ResponseCode.getCodeString(activity, errorCode),null);
                // Error code 2014 keeps the button disabled, while any other error lets the user
                // ask again.
                activity.binding.getVcodeView.setEnabled(!(errorCode==2014));
                activity.updateSendCodeColor();
            }
        } else {
            activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_failed),null);
            activity.binding.getVcodeView.setEnabled(true);
            activity.updateSendCodeColor();
        }
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        // Unlike an unsuccessful reply, a transport failure leaves the button's enabled state and
        // colour as they were.
        Logger2.info(activity.tag,"error = " + t.getMessage());
        activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_failed),null);
    }

    public SendVerifyCodeCallback3(EditPasswordActivity activity) {
        this.activity = activity;
    }
}
