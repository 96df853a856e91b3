/*
 * One object serves both the image picker result and the compression callback, so the same
 * activity reference drives both steps.
 */
package listener;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.selviro.ai.ui.UserInfoActivity;

import callback.KeyValueCallback;

/**
 * UserInfoActivity 的头像流程：选中的图片交给压缩，压缩结果（原路径、压缩后路径）交给上传。
 */
public final class ResultCallback implements ActivityResultCallback<Uri>, KeyValueCallback {
    public final UserInfoActivity activity;

    public ResultCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the URI on unchanged, null included.
     */
    @Override
    public final void onActivityResult(Uri uri) {
        activity.compressAvatar(uri);
    }

    @Override
    public final void onKeyValue(String key, String value) {
        activity.uploadAvatar(key, value);
    }
}
