/*
 * Starts image understanding from the activity. With a network, it stops with an earphone tip when
 * the service holder is paused and the Bluetooth refresh fails; otherwise it shows the loading
 * dialog and runs an AIImageUnderstandingCallback, at once when authorisation is valid or after an
 * auth code request. Without a network it shows a non-cancelable connection tip. The callback gets
 * an ImageConnectSuccessCallback, which hides the loading dialog.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import dispatch.TaggedRunnable;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.AuthManager;
import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import app.state.SpeakerHolder;
import network.NetworkUtils;

/**
 * 开始图像理解：校验网络和耳机后发起认证流程
 */
public final class ImageUnderstandingStarter {
    public final AIImageUnderstandingActivity activity;

    public ImageUnderstandingStarter(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    public final void startUnderstanding() {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            // Both conditions must hold to block: a paused holder whose Bluetooth refresh returns
            // true still proceeds.
            if (ServiceHolder.instance.paused && !ServiceHolder3.instance.refreshBluetoothState()) {
                ToastUtils.showToast(activity, activity.getString(R.string.ysai_use_earphone_tip));
                return;
            }

            AIImageUnderstandingActivity a = activity;

            ImageConnectSuccessCallback complete = new ImageConnectSuccessCallback(ImageUnderstandingStarter.this);

            // A failed dialog show is only logged, and the start continues without the dialog.
            try {
                a.loadingDialog.show(a.getSupportFragmentManager(), a.tag);
            } catch (IllegalStateException ise) {
                Logger2.e(a.tag, "showLoadingDialog error");
            }

            AuthManager authManager = SpeakerHolder.instance;
            AIImageUnderstandingCallback callback = new AIImageUnderstandingCallback(a, complete);
            if (authManager.isAuthValid()) {
                callback.close();
            } else {
                authManager.requestAuthCode(new TaggedRunnable(authManager, 7, callback));
            }

        } else {
            if (!activity.commonDialog.isAdded()) {
                activity.commonDialog.iconRes = 0;
                activity.commonDialog.setCancelable(false);
                activity.commonDialog.showCancel = false;
                activity.commonDialog.title = activity.getString(R.string.ysai_tip);
                activity.commonDialog.message = activity.getString(R.string.ysai_connect_tip);
                activity.commonDialog.show(activity.getSupportFragmentManager(), activity.tag);
            }
        }
    }
}
