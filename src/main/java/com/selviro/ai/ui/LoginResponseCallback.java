/*
 * A Retrofit callback for the password login request. A successful HTTP reply with error code 0
 * stores the token and user info, marks the store logged in, may open an AI home screen, and
 * finishes the login page. Every other outcome ends in a tip dialog. For network failures and
 * non-2xx replies, the dialog text includes the exception message or the HTTP status code.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import com.selviro.ai.R;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.ResponseCode;

import app.model.PlayType;
import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginResponseCallback implements Callback<LoginResponse> {
    public final LoginActivity activity;
    public LoginResponseCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        activity.showTipDialog(activity.getString(R.string.ysai_login_fail) + " 登录异常 " + t.getMessage());
    }
    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // raw().isSuccessful() holds for HTTP 200 to 299. A 401 or 500 goes to the else branch,
        // with that code added to the message.
        if (response.raw().isSuccessful()) {
            final var body = response.body();
            if (body != null && body.getErrorCode() == 0) {
                // Signed in: the token and the user are kept, as logout clears them.
                PreferenceStore store = PreferenceStore.getInstance();
                store.saveToken(body.getData().getToken());
                store.userInfo = body.getData().getUserInfo();
                // The user info is also saved as JSON under user_info, besides being kept on the
                // store object.
                store.putString("user_info", GsonHolder.gson.toJson(store.userInfo));
                store.loggedIn = true;
                if (activity.autoJumpAi) {
                    // homeMode 0 opens the record-card home, and any other value opens
                    // AIHomeActivity.
                    final Class clz = PlayType.homeMode == 0 ? AIHomeRecordCardActivity.class : AIHomeActivity.class;
                    Intent intent = new Intent(activity, clz);
                    activity.startActivity(intent);
                }
                // The login page is finished whether or not a home screen was opened.
                activity.finish();
            } else {
                // A null body gets the generic failure text. A body with a non-zero error code
                // shows the text ResponseCode maps that code to.
                activity.showTipDialog(body == null ? activity.getString(R.string.ysai_login_fail) : ResponseCode.getCodeString(activity, body.getErrorCode()));
            }
        } else {
            activity.showTipDialog(activity.getString(R.string.ysai_login_fail) + " 登录请求失败 " + response.raw().code());
        }
    }
}
