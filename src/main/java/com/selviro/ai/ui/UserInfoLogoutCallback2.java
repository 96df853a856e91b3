/*
 * A dialog callback that confirms logout from the user info screen. It sends the logout request,
 * clears the logged-in flag and the token in memory and in preferences, then opens LoginActivity
 * with the autoJumpAi value and finishes the screen.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import app.api.LogoutCallback;
import app.voice.dialog.DialogCallback2;
import app.connectivity.PreferenceStore;

public final class UserInfoLogoutCallback2 implements DialogCallback2 {
    public final UserInfoActivity activity;
    public UserInfoLogoutCallback2(UserInfoActivity activity) {

        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        // The result is only logged, and it is not awaited.
        activity.viewModel.api.logout().enqueue(new LogoutCallback());
        // Local state is cleared at once, so the user is logged out on this device whatever the
        // server answers.
        final var store = PreferenceStore.getInstance();
        store.loggedIn = false;
        store.token = "";
        PreferenceStore.getInstance().putString("user_token", "");
        Intent intent = new Intent(activity, LoginActivity.class);
        // The autoJumpAi value is passed on as is_auto_jump_ai, so the next login page gets the
        // same setting.
        intent.putExtra("is_auto_jump_ai", activity.autoJumpAi);
        activity.startActivity(intent);
        activity.finish();
    }
    @Override
    public void onCancel() {
        // Do nothing
    }
}
