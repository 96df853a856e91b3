/*
 * Implements four callbacks for an authorization check on the record-card home screen. start sends
 * a logged-in user to AuthPayActivity with the speaker's name and id and the server settings'
 * timestamp and signature. startWithTag shows the error status and message. close re-applies the
 * server type and runs the activity's auth success callback. showScanDialog offers a scan prompt.
 * Every method except close first calls refreshState on the activity.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;

import app.log.ToastUtils;
import app.state.DatabaseProvider;
import app.state.LogHelper;
import app.state.ManagerHolder;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;
import com.selviro.ai.R;

public final class AIHomeRecordCardCallback2 implements DatabaseProvider {

    public final AIHomeRecordCardActivity homeActivity;
    public final SuccessCallback2 authState;

    public AIHomeRecordCardCallback2(AIHomeRecordCardActivity activity, SuccessCallback2 authState) {
        this.homeActivity = activity;
        this.authState = authState;
    }

    @Override
    public final void start() {
        homeActivity.refreshState();
        Context context = homeActivity;
        // A user who is not logged in gets only a toast, and no activity is started.
        if (!LogHelper.store.loggedIn) {
            ToastUtils.showToast(context, context.getString(R.string.ysai_please_log_in));
            return;
        }

        Intent intent = new Intent(context, AuthPayActivity.class);
        ServerSettings settings = ServiceHolder.instance;
        // The device's name is the one its holder keeps, its MAC the device id the host set.
        intent.putExtra("device_name", SpeakerHolder.instance.name);
        intent.putExtra("device_mac", SpeakerHolder.instance.deviceId);
        // The values are the server settings' timestamp and signature, but the extras are keyed
        // device_bid and device_pid.
        intent.putExtra("device_bid", settings.timestamp);
        intent.putExtra("device_pid", settings.signature);
        context.startActivity(intent);
    }

    @Override
    public final void startWithTag(int status, String message) {
        homeActivity.refreshState();
        homeActivity.showAuthError(status, message);
    }

    @Override
    public final void close() {
        AIHomeRecordCardActivity activity = homeActivity;
        SuccessCallback2 authState = this.authState;
        ServerSettings settings = ServiceHolder.instance;
        // Re-applies the current server type before the SDK init callback runs.
        settings.applyServerType(settings.serverType);
        // authState goes to createAuthCallback, and the returned callback's onSuccess runs at
        // once, after the server type is applied.
        activity.createAuthCallback(authState).onSuccess();
    }

    @Override
    public final void showScanDialog() {
        homeActivity.refreshState();
        AIHomeRecordCardActivity activity = homeActivity;
        // If the dialog fragment is already added, it is neither reconfigured nor shown again, so
        // repeated calls give at most one prompt.
        if (activity.authDialog.isAdded()) {
            return;
        }
        activity.authDialog.iconRes = 0;
        // With cancelable off, back and outside touches do not dismiss it, so it closes only
        // through its buttons.
        activity.authDialog.setCancelable(false);
        activity.authDialog.showCancel = true;
        activity.authDialog.title = activity.getString(R.string.ysai_tip);
        activity.authDialog.message = activity.getString(R.string.ysai_auth_tip);
        activity.authDialog.okText = activity.getString(R.string.ysai_scanning);
        // The confirm choice goes to an AIHomeCameraCallback bound to this activity.
        activity.authDialog.listener = new AIHomeCameraCallback(activity);
        activity.authDialog.show(activity.getSupportFragmentManager(), activity.tag);
    }
}
