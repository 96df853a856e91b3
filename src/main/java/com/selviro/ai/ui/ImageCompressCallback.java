/*
 * Listener for the Luban image compressor, used from the user-info screen. On success it logs the
 * compressed file's path and passes the key and absolute path to the key-value callback. On error
 * it logs the throwable and passes the key with a null path.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import callback.KeyValueCallback;

import java.io.File;

import top.zibin.luban.OnNewCompressListener;

public final class ImageCompressCallback implements OnNewCompressListener {

    public final UserInfoActivity userInfoActivity;
    public final KeyValueCallback compressCallback;

    public ImageCompressCallback(UserInfoActivity userInfoActivity, KeyValueCallback compressCallback) {
        this.userInfoActivity = userInfoActivity;
        this.compressCallback = compressCallback;
    }

    public void onStart() {

    }

    public void onSuccess(String iconKey, File imageFile) {
        String tag = this.userInfoActivity.tag;
        Logger2.debug(tag, "luban onSuccess " + imageFile.getAbsolutePath());

        // The callback may be null, in which case the result is only logged.
        if (this.compressCallback != null) {
            this.compressCallback.onKeyValue(iconKey, imageFile.getAbsolutePath());
        }

    }


    public void onError(String appKey, Throwable th) {
        String tag = this.userInfoActivity.tag;
        Logger2.error(tag, "luban error = " + th);
        if (this.compressCallback != null) {
            // A null value marks failure, so receivers must check for it before using the path.
            this.compressCallback.onKeyValue(appKey, null);
        }

    }

}
