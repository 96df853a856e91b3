package com.selviro.ai.ui;

import app.viewmodel.ResultCallback2;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

/**
 * A non-zero error code shows its mapped message and keeps the screen open. Only code 0 shows the
 * success tip.
 */
public final class BindPhoneResultCallback implements ResultCallback2 {

    public final BindPhoneActivity instance;

    public BindPhoneResultCallback(BindPhoneActivity activity) {
        super();
        this.instance = activity;
    }

    @Override
    public final void onValue(Object value) {
        CommonResponse result = (CommonResponse) value;
        if (result.getErrorCode() != 0) {
            instance.showTipDialog(ResponseCode.getCodeString(instance, result.getErrorCode()),
                    null);
            return;
        }
        // The success tip's listener receives this callback.
        instance.showTipDialog(instance.getString(R.string.ysai_modification_successful),
                new CallFinishDialogListener(this));
    }

    @Override
    public final void onComplete() {

        instance.showTipDialog(instance.getString(R.string.ysai_modification_failed),
                null);
    }
}
