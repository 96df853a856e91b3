package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

public final class RetrievePasswordCallback implements retrofit2.Callback {

    public final RetrievePasswordActivity activity;

    public RetrievePasswordCallback(RetrievePasswordActivity instance) {
        super();
        this.activity = instance;
    }

    /**
     * A call that never completes shows the generic failure tip.
     */
    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        activity.showTipDialog(activity.getString(R.string.ysai_retrieve_password_fail),
                null);
    }

    /**
     * Three failure levels: response.raw() not successful or a null body both give the generic tip. A
     * non-zero code gives its mapped message. Only code 0 shows the success tip, whose listener
     * receives this callback.
     */
    @Override
    public final void onResponse(retrofit2.Call call,
                           retrofit2.Response response) {
        if (!response.isSuccessful()) {
            activity.showTipDialog(activity.getString(R.string.ysai_retrieve_password_fail),
                    null);
            return;
        }
        CommonResponse body = (CommonResponse) response.body();
        if (body == null || body.getErrorCode() != 0) {
            String tip = body == null
                    ? activity.getString(R.string.ysai_retrieve_password_fail)
                    : ResponseCode.getCodeString(activity, body.getErrorCode());
            activity.showTipDialog(tip,
                    null);
            return;
        }
        activity.showTipDialog(activity.getString(R.string.ysai_retrieve_password_success),
                new ActivityFinishDialogListener(this));
    }
}
