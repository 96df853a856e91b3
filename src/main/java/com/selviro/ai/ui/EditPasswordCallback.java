package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

public final class EditPasswordCallback implements retrofit2.Callback {

    public final EditPasswordActivity activity;

    public EditPasswordCallback(EditPasswordActivity instance) {
        super();
        this.activity = instance;
    }

    /**
     * A call that never completes shows the modification-failed tip.
     */
    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        activity.showTipDialog(activity.getString(R.string.ysai_modification_failed),
                null);
    }

    @Override
    public final void onResponse(
            retrofit2.Call call, retrofit2.Response response) {
        // A response.raw() that is not successful, or a null body, gives the generic tip. A non-zero
        // code gives its mapped message.
        if (!response.isSuccessful()) {
            activity.showTipDialog(activity.getString(R.string.ysai_modification_failed),
                    null);
            return;
        }
        CommonResponse response2 = (CommonResponse) response.body();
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
