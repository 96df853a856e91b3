/*
 * Implements the DatabaseProvider hooks for the home screen. Every hook first clears a loading
 * indicator. Depending on the hook, it then shows the scan prompt, opens the payment screen with
 * device details for logged-in users, re-applies the server type and reinitialises the SDK with
 * the stored presenter, or shows an error with its code.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;

import app.log.ToastUtils;
import app.state.DatabaseProvider;
import app.state.LogHelper;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;
import com.selviro.ai.R;

public final class HomeActionHandler implements DatabaseProvider {
    public final AIHomeActivity activity;
    /**
     * Passed unchanged to initSdk when close runs.
     */
    public final SuccessCallback presenter;

    public HomeActionHandler(AIHomeActivity activity, SuccessCallback presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public final void showScanDialog() {
        activity.hideLoadingDialog();
        // An already added dialog is left alone, so repeated calls open only one dialog.
        if (activity.scanDialog.isAdded()) {
            return;
        }

        activity.scanDialog.iconRes = 0;
        // The dialog is not cancelable, so back presses and outside taps do not dismiss it.
        activity.scanDialog.setCancelable(false);
        activity.scanDialog.showCancel = true;
        activity.scanDialog.title = activity.getString(R.string.ysai_tip);
        activity.scanDialog.message = activity.getString(R.string.ysai_auth_tip);
        activity.scanDialog.okText = activity.getString(R.string.ysai_scanning);
        // Confirming the prompt hands control to the camera permission listener.
        activity.scanDialog.listener = new CameraPermissionConfirmListener(activity);
        activity.scanDialog.show(activity.getSupportFragmentManager(), activity.tag);
    }

    @Override
    public final void start() {
        activity.dismissLoading();
        Context context = activity;
        // Logged-out users get a toast and the payment screen is not opened.
        if (!LogHelper.store.loggedIn) {
            ToastUtils.showToast(context, context.getString(R.string.ysai_please_log_in));
            return;
        }
        Intent intent = new Intent(context, AuthPayActivity.class);
        ServerSettings data = ServiceHolder.instance;
        // The device's name is the one its holder keeps, its MAC the device id the host set; as on
        // the record-card screen, device_bid carries timestamp and device_pid carries signature.
        intent.putExtra("device_name", SpeakerHolder.instance.name);
        intent.putExtra("device_mac", SpeakerHolder.instance.deviceId);
        intent.putExtra("device_bid", data.timestamp);
        intent.putExtra("device_pid", data.signature);
        context.startActivity(intent);
    }

    @Override
    public final void close() {
        ServerSettings data = ServiceHolder.instance;
        // Re-applies the current server type before the SDK init callback runs.
        data.applyServerType(data.serverType);
        // The presenter given at construction becomes the init callback.
        activity.initSdk(presenter);
    }

    @Override
    public final void startWithTag(int errorCode, String msg) {
        // The loading dialog is hidden before the error is shown, using the received code and
        // message.
        activity.hideLoadingDialog();
        activity.showActivationError(errorCode, msg);
    }
}
