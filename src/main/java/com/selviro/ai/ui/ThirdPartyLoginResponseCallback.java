/*
 * A Retrofit callback for the third-party login request. On HTTP success with error code 0, it may
 * open an AI home screen and, for an online user with no user name, the phone-binding page, and
 * then finishes the login page. Unlike the password login callback, it stores no token or user
 * info. Every other outcome ends in a tip dialog; for network failures and non-2xx replies, the
 * text includes the exception message or HTTP code.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import com.selviro.ai.R;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.ResponseCode;
import com.selviro.ai.data.response.UserInfo;

import app.model.PlayType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.DeviceUtils;
import app.util.TextUtils2;

public final class ThirdPartyLoginResponseCallback implements Callback<LoginResponse> {
    public final LoginActivity activity;
    public ThirdPartyLoginResponseCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        activity.showTipDialog(activity.getString(R.string.ysai_login_fail) + " 三方登录异常 " + t.getMessage());
    }
    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        if (response.raw().isSuccessful()) {
            final var body = response.body();
            if (body != null && body.getErrorCode() == 0) {
                final UserInfo userInfo = body.getData().getUserInfo();

                if (activity.autoJumpAi) {
                    final Class clz = PlayType.homeMode == 0 ? AIHomeRecordCardActivity.class : AIHomeActivity.class;
                    final var intent = new Intent(activity, clz);
                    activity.startActivity(intent);
                }
                // Both screens may be started. With autoJumpAi set and an empty user name while
                // online, BindPhoneActivity is launched after the home screen.
                if (TextUtils2.isEmpty(userInfo.getUserName()) && DeviceUtils.isOnline(activity)) {
                    final var intent2 = new Intent(activity, BindPhoneActivity.class);
                    activity.startActivity(intent2);
                }
                activity.finish();
            } else if (body == null) {
                activity.showTipDialog(activity.getString(R.string.ysai_login_fail));
            } else {
                activity.showTipDialog(ResponseCode.getCodeString(activity, body.getErrorCode()));
            }
        } else {
            activity.showTipDialog(activity.getString(R.string.ysai_login_fail) + " 三方登录请求失败 " + response.raw().code());
        }
    }
}
