/*
 * Failure listener for third-party login: the message is logged and, after 500 ms on the shared
 * handler, passed on through a DispatchRunnable. showLoginFailure closes the loading dialog if it
 * is added and shows the failure tip with the message appended.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.camera.bridge.DispatchRunnable;
import app.log.CommonHolder;
import app.log.Logger2;
import app.state.MessageListener;

/**
 * 第三方登录回调，处理登录失败
 */
public final class ThirdPartyLoginCallback extends MessageListener {

    public final LoginActivity activity;

    public ThirdPartyLoginCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message) {
        Logger2.i(activity.tag, "thirdLoginCallback onFail WECHAT " + message);
        CommonHolder.instance.handler.postDelayed(new DispatchRunnable(this, 10, message), 500L);
    }

    public final void showLoginFailure(String message) {
        if (activity.loadingDialog.isAdded()) {
            activity.loadingDialog.dismiss();
        }
        activity.showTipDialog(activity.getString(R.string.ysai_login_fail) + " " + message);
    }
}
