/*
 * Finishes a feedback submission on FeedbackActivity, dismissing the loading indicator first on
 * every outcome. A failure, a null body or an unexpected error code shows the upload-error tip,
 * and code 1002 shows a prompt to log in. Code 0 shows a non-cancelable success dialog whose
 * listener is a FeedbackCloseCallback for the activity.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;

import app.log.Logger2;

public final class FeedbackCallback implements retrofit2.Callback {
    public final FeedbackActivity activity;

    public FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable throwable) {
        activity.dismissLoading();
        Logger2.error(activity.tag, "submitFeedback error " + throwable);
        activity.showTip(activity.getString(R.string.ysai_upload_error));
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        activity.dismissLoading();
        CommonResponse systemResponse = (CommonResponse) response.body();
        if (systemResponse == null) {
            activity.showTip(activity.getString(R.string.ysai_upload_error));
        } else {
            if (systemResponse.getErrorCode() == 0) {
                FeedbackActivity base = activity;
                // If the activity's tip dialog is already added, reconfiguring and showing it
                // again is skipped, so a repeated success does not show it twice.
                if (activity.tipDialog.isAdded()) {
                    return;
                }
                // tipDialog is a field of the activity, so its icon, cancel button, title, message
                // and listener are each set here before it is shown.
                base.tipDialog.iconRes = 0;
                base.tipDialog.setCancelable(false);
                base.tipDialog.showCancel = false;
                base.tipDialog.title = activity.getString(R.string.ysai_tip);
                base.tipDialog.message = activity.getString(R.string.ysai_successfully_submit);
                base.tipDialog.listener = new FeedbackCloseCallback(activity);
                base.tipDialog.show(base.getSupportFragmentManager(), activity.tag);
            } else if (systemResponse.getErrorCode() == 1002) {
                activity.showTip(activity.getString(R.string.ysai_please_log_in));
            } else {
                activity.showTip(activity.getString(R.string.ysai_upload_error));
            }
        }
    }
}
