/*
 * Turns the registration request's response into a tip dialog on RegisterActivity. A network
 * failure, an unsuccessful HTTP status or a null body each show the generic failure text, and a
 * nonzero error code shows ResponseCode's text for it. Only error code 0 shows the success tip,
 * paired with a RegisterSuccessListener that finishes the activity when the dialog is confirmed.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.log.Logger2;

public final class RegisterCallback implements retrofit2.Callback {
    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable throwable) {
        activity.showTipDialog(activity.getString(R.string.ysai_register_fail), null);
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        if (response.isSuccessful()) {
            CommonResponse commonResponse = (CommonResponse) response.body();
            Logger2.debug(activity.tag, "registerUser commonResponse = " + commonResponse);
            // The null check comes first, so the last branch can call getErrorCode on a body known
            // to be present.
            if (commonResponse != null && commonResponse.getErrorCode() == 0) {
                activity.showTipDialog(activity.getString(R.string.ysai_register_success), new RegisterSuccessListener(this));
            } else if (commonResponse == null) {
                activity.showTipDialog(activity.getString(R.string.ysai_register_fail), null);
            } else {
                activity.showTipDialog(ResponseCode.getCodeString(activity, commonResponse.getErrorCode()), null);
            }
        } else {
            activity.showTipDialog(activity.getString(R.string.ysai_register_fail), null);
        }
    }
}
