/*
 * Turns each outcome of an image-understanding access check into UI on the owning activity: a
 * retry, a scan prompt, the payment screen or an activation error. Every outcome except close
 * first hides the activity's loading dialog. The activity and callback are fixed at construction,
 * and close hands that same callback back so the check can run again with it.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import app.state.DatabaseProvider;
import app.state.LogHelper;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;
import app.voice.dialog.CommonDialogFragment;
import app.log.ToastUtils;

public final class AIImageUnderstandingCallback implements
        DatabaseProvider {

    public final AIImageUnderstandingActivity activity;

    /**
     * Kept only so it can be passed back on close; this class never calls it itself.
     */
    public final SuccessCallback callback;

    public AIImageUnderstandingCallback(
            AIImageUnderstandingActivity
                    aiimageUnderstandingActivity,
            SuccessCallback asrModel
    ) {
        activity = aiimageUnderstandingActivity;
        callback = asrModel;
    }

    @Override
    public void close() {
        // Passes the callback stored at construction back to prepareSession.
        activity.prepareSession(callback);
    }

    @Override
    public void showScanDialog() {
        activity.hideLoadingDialog();
        AIImageUnderstandingActivity activity2 = activity;
        CommonDialogFragment commonDialogFragment = activity2.commonDialog;
        // A dialog that is already attached is left as it is, so repeated calls show at most one
        // prompt and don't overwrite its text or listener.
        if (commonDialogFragment.isAdded()) {
            return;
        }
        CommonDialogFragment commonDialogFragment2 = activity2.commonDialog;
        commonDialogFragment2.iconRes = 0;
        // Not cancelable, so the user has to answer through OK, which is handled by
        // AIImageCameraPermissionListener, or through the cancel button enabled below.
        commonDialogFragment2.setCancelable(false);
        CommonDialogFragment commonDialogFragment3 = activity2.commonDialog;
        commonDialogFragment3.showCancel = true;
        commonDialogFragment3.title = activity2.getString(com.selviro.ai.R.string.ysai_tip);
        activity2.commonDialog.message = activity2.getString(com.selviro.ai.R.string.ysai_auth_tip);
        activity2.commonDialog.okText = activity2.getString(com.selviro.ai.R.string.ysai_scanning);
        activity2.commonDialog.listener = new AIImageCameraPermissionListener(activity2);
        activity2.commonDialog.show(activity2.getSupportFragmentManager(), activity2.tag);
    }

    @Override
    public void start() {
        activity.hideLoadingDialog();
        AIImageUnderstandingActivity activity2 = activity;
        // Without a login the user only sees a toast, and no payment screen opens.
        boolean isLoggedIn = LogHelper.store.loggedIn;
        if (!isLoggedIn) {
            ToastUtils.showToast(activity2, activity2.getString(com.selviro.ai.R.string.ysai_please_log_in));
            return;
        }
        Intent intent = new Intent(activity2, AuthPayActivity.class);
        ServerSettings serverSettings = ServiceHolder.instance;
        // The device's name is the one its holder keeps, its MAC the device id the host set.
        intent.putExtra("device_name", SpeakerHolder.instance.name);
        intent.putExtra("device_mac", SpeakerHolder.instance.deviceId);
        // The bid and pid extras come from the current ServiceHolder settings, read at the moment
        // of the call.
        intent.putExtra("device_bid", serverSettings.timestamp);
        intent.putExtra("device_pid", serverSettings.signature);
        activity2.startActivity(intent);
    }

    @Override
    public void startWithTag(int i, String str) {
        // The loading dialog is hidden before the error is shown, and the code and text are passed
        // through unchanged.
        activity.hideLoadingDialog();
        activity.showActivationError(i, str);
    }
}
