/*
 * Debounced click on the auth entry of the user info screen. If authorisation is valid, it goes
 * straight to the authorised device list. Otherwise it requests an auth code, and
 * AuthDeviceCallback picks the next screen from the outcome.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import app.log.DebouncedClickListener;
import app.state.AuthManager;
import app.state.SpeakerHolder;

public final class UserInfoAuthClickListener extends DebouncedClickListener {
    public final UserInfoActivity activity;

    @Override
    public final void onDebouncedClick() {
        AuthManager authManager = SpeakerHolder.instance;
        if (authManager.isAuthValid()) {
            activity.startActivity(new Intent(activity, AuthDeviceListActivity.class));
        } else {
            authManager.requestAuthCode(new AuthDeviceCallback(this));
        }
    }

    public UserInfoAuthClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }
}
