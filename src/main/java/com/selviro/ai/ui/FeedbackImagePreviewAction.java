/*
 * Debounced click on the feedback image slot. With no image chosen, it launches an image-only
 * content picker through the activity's pickLauncher. Otherwise it opens ImageBrowseActivity with
 * the file's URI in the "uri" extra.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.net.Uri;

import app.log.DebouncedClickListener;

import java.io.File;

public final class FeedbackImagePreviewAction extends DebouncedClickListener {

    public final FeedbackActivity activity;

    public FeedbackImagePreviewAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        File imageFile = activity.imageFile;
        if (imageFile == null) {
            activity.pickLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        } else {
            Uri uri = Uri.fromFile(imageFile);
            Intent intent = new Intent(activity, ImageBrowseActivity.class);
            intent.putExtra("uri", uri);
            activity.startActivity(intent);
        }
    }
}
