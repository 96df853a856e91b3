/*
 * Reports the outcome of an email change on EditEmailActivity. An error code of 0 shows a success
 * tip whose dismiss listener is a FinishOnDismissListener built from this callback. Any other code
 * shows the text ResponseCode maps for it, and onComplete shows a generic failure tip.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.viewmodel.ResultCallback2;

public final class EditEmailCallback implements ResultCallback2 {
    public final EditEmailActivity activity;

    @Override
    public void onValue(Object data) {
        CommonResponse response = (CommonResponse) data;
        if (response.getErrorCode() == 0) {
            activity.showTipDialog(activity.getString(R.string.ysai_modification_successful), new FinishOnDismissListener(this));
        } else {
            activity.showTipDialog(ResponseCode.getCodeString(activity, response.getErrorCode()), null);
        }
    }

    @Override
    public void onComplete() {
        activity.showTipDialog(activity.getString(R.string.ysai_modification_failed), null);
    }

    public EditEmailCallback(EditEmailActivity activity) {
        this.activity = activity;
    }
}
