/*
 * Handles the answer to a verification-code request for password retrieval. A network failure only
 * logs and shows an error tip. An HTTP error shows the same tip and re-enables the code button. A
 * successful reply is judged by its error code: zero starts the activity's eventListener and
 * confirms that a code was sent, while any other code is turned into a message by ResponseCode.
 */
package com.selviro.ai.ui;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.ui.binding.LoginFormBinding;
import app.log.Logger2;

public final class RetrievePasswordVcodeCallback implements
        retrofit2.Callback {

    public final RetrievePasswordActivity activity;

    public RetrievePasswordVcodeCallback(RetrievePasswordActivity
                                                 retrievePasswordActivity) {
        activity = retrievePasswordActivity;
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable th) {
        RetrievePasswordActivity retrievePasswordActivity = activity;
        String TAG = retrievePasswordActivity.tag;
        Logger2.log(TAG, "error = " + th.getMessage());
        RetrievePasswordActivity retrievePasswordActivity2 = activity;
        retrievePasswordActivity2.showTipDialog(retrievePasswordActivity2.
                getString(com.selviro.ai.R.string.ysai_get_vcode_failed),
                null);
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        if (!response.isSuccessful()) {
            activity.showTipDialog(activity.
                            getString(com.selviro.ai.R.string.ysai_get_vcode_failed),
                    null);
            LoginFormBinding loginFormBinding = activity.binding;
            // Re-enabling lets the user ask again right away after an HTTP error.
            loginFormBinding.tvGetVcode.setEnabled(true);
            activity.updateButtonState();
            return;
        } else {
            CommonResponse commonResponse = (CommonResponse) response.body();
            RetrievePasswordActivity retrievePasswordActivity = activity;
            String TAG = retrievePasswordActivity.tag;
            Logger2.debug(TAG, "sendVerifyCode = " + commonResponse);
            // A successful response with no body ends here silently, with no tip and no change to
            // the button.
            if (commonResponse == null) {
                return;
            }
            int errorCode = commonResponse.getErrorCode();
            if (errorCode == 0) {
                LoginFormBinding loginFormBinding = activity.binding;
                // The button is disabled while eventListener, started next, runs, and its state is
                // refreshed after each disable.
                loginFormBinding.tvGetVcode.setEnabled(false);
                activity.updateButtonState();
                activity.eventListener.start();
                activity.showTipDialog(activity.getString(com.selviro.ai.R.string.ysai_get_vcode_success), null);
                activity.binding.tvGetVcode.setEnabled(false);
                activity.updateButtonState();
                return;
            }

            activity.showTipDialog(ResponseCode.getCodeString(activity, errorCode), null);
            // Error code 2014 keeps the button disabled; any other nonzero code, such as 1001,
            // gives true and re-enables it.
            activity.binding.tvGetVcode.setEnabled(errorCode != 2014);
            activity.updateButtonState();
        }

    }
}
