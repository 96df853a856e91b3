/*
 * Handles the answer to a request for an email verification code in EditEmailActivity. A network
 * failure, an unsuccessful HTTP status or a null body each show the generic failure tip, and a
 * body with a nonzero error code shows that code's mapped text. Only a body with error code 0
 * disables the get-code view, starts the activity's countdown timer, refreshes the button color
 * and shows a success tip.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.log.Logger2;

public final class EditEmailCodeCallback implements retrofit2.Callback {
    public final EditEmailActivity activity;

    @Override
    public void onFailure(retrofit2.Call call2, Throwable th) {
        Logger2.debug(this.activity.tag, "sendVerifyCode error " + th);
        this.activity.showTipDialog(this.activity.getString(R.string.ysai_get_vcode_failed), null);
    }

    @Override
    public void onResponse(retrofit2.Call call2, retrofit2.Response response2) {
        Logger2.debug(this.activity.tag, "sendVerifyCode " + response2);
        if (response2.isSuccessful()) {
            CommonResponse commonResponse = (CommonResponse) response2.body();
            Logger2.debug(this.activity.tag, "sendVerifyCode = " + commonResponse);
            // The null test comes first, so getErrorCode is only called on a body that is present.
            if (commonResponse == null || commonResponse.getErrorCode() != 0) {
                activity.showTipDialog(commonResponse == null
                        ? activity.getString(R.string.ysai_get_vcode_failed)
                        : ResponseCode.getCodeString(activity, commonResponse.getErrorCode()), null);
                return;
            }
            this.activity.binding.getVcodeView.setEnabled(false);
            this.activity.countdownTimer.start();
            this.activity.updateButtonColor();
            activity.showTipDialog(activity.getString(R.string.ysai_get_vcode_success), null);
            return;
        }
        this.activity.showTipDialog(this.activity.getString(R.string.ysai_get_vcode_failed), null);
    }

    public EditEmailCodeCallback(EditEmailActivity activity) {
        this.activity = activity;
    }
}
