package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

public final class EditPasswordCallback implements bq.f_2 {

    public final EditPasswordActivity activity;

    public EditPasswordCallback(EditPasswordActivity instance) {
        super();
        this.activity = instance;
    }

    /**
     * A call that never completes shows the modification-failed tip.
     */
    @Override
    public final void onFailure(bq.c_2 call, Throwable t) {
        activity.showTipDialog(activity.getString(R.string.ysai_modification_failed),
                null);
    }

    @Override
    public final void onResponse(
            bq.c_2 call, bq.r0_2 response) {
        // A response.a that is not successful, or a null body, gives the generic tip. A non-zero
        // code gives its mapped message.
        if (!response.a.isSuccessful()) {
            activity.showTipDialog(activity.getString(R.string.ysai_modification_failed),
                    null);
            return;
        }
        CommonResponse response2 = (CommonResponse) response.b;
        if (response2 == null || response2.getErrorCode() != 0) {
            String tip = response2 == null
                    ? activity.getString(R.string.ysai_modification_failed)
                    : ResponseCode.getCodeString(activity, response2.getErrorCode());
            activity.showTipDialog(tip,
                    null);
            return;
        }
        // Only code 0 gets here. Both buttons of this tip finish the screen through
        // FinishDialogCallback.
        activity.showTipDialog(activity.getString(R.string.ysai_modification_successful),
                new FinishDialogCallback(this));
    }
}
