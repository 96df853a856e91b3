/*
 * Handles the picture selector's result for a new avatar. It takes the first picked item, chooses
 * a non-blank path and passes it to the activity's uploadAvatar with an empty second argument.
 * Cancelling shows a modification-failed dialog with no callback.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.ai.R;

import app.log.Logger2;
import app.util.TextUtils2;
import app.viewmodel.StatefulViewModel;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UserAvatarPickCallback implements OnResultCallbackListener<LocalMedia> {
    public final UserInfoActivity activity;

    public UserAvatarPickCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        // Only the first selection is used, and a null entry ends the callback.
        LocalMedia media = result.get(0);
        if (media == null) return;
        String path = "";
        // Prefers the real path and falls back to the content path; if both are blank, nothing
        // happens
        if (!TextUtils2.isBlank(media.getRealPath())) {
            path = media.getRealPath();
        } else if (!TextUtils2.isBlank(media.getPath())) {
            path = media.getPath();
        }
        // This check catches the case where both the real path and the path are blank.
        if (TextUtils2.isBlank(path)) {
            return;
        }
        Logger2.debug(activity.tag, "choose path = " + path);
        // Uploaded as a multipart "image" part, like a compressed pick.
        activity.uploadAvatar(path, "");
    }

    @Override
    public final void onCancel() {
        activity.showConfirmDialog(activity.getString(R.string.ysai_modification_failed), (DialogCallback2) null);
    }
}
