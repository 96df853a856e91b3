/*
 * Receives the Retrofit result of a feedback image upload, and hides the loading indicator first
 * on both paths. A success needs error code 0 and a non-blank path in the body; the activity then
 * stores the local file and the returned path and shows the image. A network failure, an empty
 * body, a non-zero code or a blank path all show the same upload error tip.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.bluetooth2.Strings;
import app.util.TextUtils2;

import com.selviro.ai.R;
import com.selviro.ai.data.response.UploadImageResponse;

import java.io.File;

public final class ImageUploadCallback implements retrofit2.Callback {
    public final FeedbackActivity activity;
    public final String filePath;

    public ImageUploadCallback(FeedbackActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        activity.hideLoading();
        // Logs the failure with the activity tag before showing the tip.
        Strings.logException("uploadImageFile error ", activity.tag, t);
        activity.showTip(activity.getString(R.string.ysai_upload_error));
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        activity.hideLoading();
        // Retrofit gives a null body for unsuccessful HTTP responses; the null check below catches
        // that case.
        UploadImageResponse imageResponse = (UploadImageResponse) response.body();
        Logger2.logDebug(activity.tag, "uploadPic " + response);
        
        if (imageResponse == null) {
            activity.showTip(activity.getString(R.string.ysai_upload_error));
            return;
        }
        
        if (imageResponse.getErrorCode() == 0) {
            UploadImageResponse.Data data = imageResponse.getData();
            if (data != null && !TextUtils2.isBlank(data.getPath())) {
                // The local file at filePath is what gets displayed, while imageUrl keeps the
                // server path.
                activity.imageFile = new File(filePath);
                activity.imageUrl = data.getPath();
                activity.showImage(activity.imageFile);
            } else {
                activity.showTip(activity.getString(R.string.ysai_upload_error));
            }
        } else {
            activity.showTip(activity.getString(R.string.ysai_upload_error));
        }
    }
}
