package com.selviro.ai.ui;

import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.ai.R;

import app.log.Logger2;
import app.util.TextUtils2;
import app.viewmodel.AvatarUploadObserver;
import app.viewmodel.StatefulViewModel;
import callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the first picked image as the user's avatar
 */
public final class UserAvatarPickCallback implements ResultCallback {
    public final UserInfoActivity activity;

    public UserAvatarPickCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList result) {
        // Only the first entry is used; an empty list throws from get(0)
        LocalMedia media = (LocalMedia) result.get(0);
        if (media == null) return;
        String path = "";
        // Prefers media.e and falls back to media.c; if both are blank, nothing happens
        if (!TextUtils2.isBlank(media.e)) {
            path = media.e;
        } else if (!TextUtils2.isBlank(media.c)) {
            path = media.c;
        }
        if (TextUtils2.isBlank(path)) {
            return;
        }
        Logger2.debug(activity.tag, "choose path = " + path);
        StatefulViewModel viewModel = activity.viewModel;
        UserAvatarUploadCallback callback = new UserAvatarUploadCallback(activity);
        if (TextUtils2.isBlank(path)) {
            callback.onError();
            return;
        }
        // Upload the chosen image as a multipart "image" part
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), body);
        // The upload result goes to AvatarUploadObserver, which is given the avatar upload
        // callback
        viewModel.api.uploadAvatar(part).subscribe(new AvatarUploadObserver(callback));
    }

    @Override
    public final void onCancel() {
        activity.showConfirmDialog(activity.getString(R.string.ysai_modification_failed), (ConfirmDialogCallback) null);
    }
}
