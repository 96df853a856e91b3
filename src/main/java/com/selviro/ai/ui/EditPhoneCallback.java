/*
 * Result handler for a phone-number change. An error code of 0 shows a success tip whose dialog
 * callback finishes the activity. Any other code shows the text mapped from that code. onComplete
 * shows a generic failure tip.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.viewmodel.ResultCallback2;

public final class EditPhoneCallback implements ResultCallback2 {

    public final EditPhoneActivity editPhoneActivity;

    public EditPhoneCallback(EditPhoneActivity editPhoneActivity) {
        this.editPhoneActivity = editPhoneActivity;
    }

    @Override
    public void onValue(Object result) {
        CommonResponse response = (CommonResponse) result;
        if (response.getErrorCode() == 0) {
            EditPhoneActivity activity = this.editPhoneActivity;
            // FinishActivityCallback is given this object and reaches the activity through it, so
            // closing the tip either way ends the screen.
            activity.showTipWithCallback(activity.getString(R.string.ysai_modification_successful), new FinishActivityCallback(this));
        } else {
            // With a null callback, closing this tip leaves the user on the edit screen.
            this.editPhoneActivity.showTipWithCallback(ResponseCode.getCodeString(this.editPhoneActivity, response.getErrorCode()), null);
        }
    }

    @Override
    public void onComplete() {
        this.editPhoneActivity.showTipWithCallback(this.editPhoneActivity.getString(R.string.ysai_modification_failed), null);
    }
}
