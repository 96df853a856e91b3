/*
 * Result handler for a user-info update, reached through a UserAvatarUploadCallback. A value shows
 * a success confirm dialog and reloads the user info; onComplete shows a failure dialog.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

import com.selviro.ai.R;

import app.viewmodel.ResultCallback2;

public final class UserInfoUpdateCallback implements ResultCallback2 {

    public final UserAvatarUploadCallback userInfoHolder;

    public UserInfoUpdateCallback(UserAvatarUploadCallback userInfoHolder) {
        this.userInfoHolder = userInfoHolder;
    }

    @Override
    public void onValue(Object result) {
        // The result object itself is not read; any delivered value counts as success.
        this.userInfoHolder.activity.showConfirmDialog(this.userInfoHolder.activity.getString(R.string.ysai_modification_successful), (DialogCallback2) null);
        // The user info is reloaded straight after the dialog is shown, so the new avatar shows.
        this.userInfoHolder.activity.loadUserInfo();
    }

    @Override
    public void onComplete() {
        // No reload happens on failure, so the screen keeps the data it already had.
        this.userInfoHolder.activity.showConfirmDialog(this.userInfoHolder.activity.getString(R.string.ysai_modification_failed), (DialogCallback2) null);
    }
}
