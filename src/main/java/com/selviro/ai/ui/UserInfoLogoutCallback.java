package com.selviro.ai.ui;

import android.content.Intent;

import app.connectivity.PreferenceStore;
import app.api.LogoutCallback;
import app.state.LogHelper;
import app.viewmodel.ResultCallback2;

import com.selviro.ai.data.response.UserInfo;

public final class UserInfoLogoutCallback implements ResultCallback2 {

    public final UserInfoActivity activity;

    public UserInfoLogoutCallback(UserInfoActivity instance) {
        super();
        activity = instance;
    }

    @Override
    public final void onValue(Object value) {
        UserInfo result = (UserInfo) value;
    }

    /**
     * Order: the server logout is sent first, then clear the in-memory login state and the persisted "user_token".
     * Login opens with the autoJumpAi flag, and finish() keeps Back from returning to this screen.
     */
    @Override
    public final void onComplete() {
        activity.viewModel.api.logout().enqueue(new LogoutCallback());
        // 重置登录状态
        final PreferenceStore store = PreferenceStore.getInstance();
        store.loggedIn = false;
        store.token = "";
        final PreferenceStore s = PreferenceStore.getInstance();
        s.putString("user_token", "");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_auto_jump_ai", activity.autoJumpAi);
        activity.startActivity(intent);
        activity.finish();
    }
}
