/*
 * Handles the avatar upload result. On a value, the returned url is sent as the new avatar through
 * the view model's api, with the response going to a ProfileUpdateCallback that wraps a
 * UserInfoUpdateCallback and the url; onComplete shows the modification failed dialog.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

import com.selviro.ai.R;

import app.log.Logger2;
import app.api.ProfileUpdateCallback;
import app.viewmodel.ResultCallback2;

/**
 * 头像上传结果回调，上传成功后提交新头像地址
 */
public final class UserAvatarUploadCallback implements ResultCallback2 {
    public final UserInfoActivity activity;

    public UserAvatarUploadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(Object oUrl) {
        String url = (String) oUrl;
        Logger2.d(activity.tag, "url = " + url);

        UserInfoUpdateCallback callback = new UserInfoUpdateCallback(this);
        activity.viewModel.api.updateAvatar(url).enqueue(new ProfileUpdateCallback(callback, 12, url));
    }

    @Override
    public final void onComplete() {
        activity.showConfirmDialog(activity.getString(R.string.ysai_modification_failed), (DialogCallback2) null);
    }
}
