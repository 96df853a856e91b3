/*
 * Confirm handler for saving the browsed image. It shows an explanation dialog and requests
 * write-storage permission through PermissionX. On grant, it saves the file at the activity's URI
 * path into the gallery and shows a success toast. The explanation dialog is dismissed whenever
 * the result arrives.
 */
package com.selviro.ai.ui;

import android.Manifest;
import app.log.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import app.util.GalleryUtils;
import app.util.TextUtils2;
import app.voice.dialog.DialogCallback2;
import com.selviro.ai.R;

import java.io.File;
import java.util.List;

public final class ImageBrowseSavePermission implements DialogCallback2 {
    public final ImageBrowseActivity activity;

    public ImageBrowseSavePermission(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        String message = activity.getString(R.string.ysai_storage_permission_write_prompt);
        // The explanation is shown only if not already added, but the permission request runs
        // either way.
        if (!activity.permissionDialog.isAdded()) {
            activity.permissionDialog.title = activity.getString(R.string.ysai_permission_hint);
            activity.permissionDialog.message = message;
            activity.permissionDialog.show(activity.getSupportFragmentManager(), activity.tag);
        }

        PermissionX.init(activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(this::handlePermissionResult);
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Receives PermissionX's overall result and its granted and denied lists; only the overall
     * flag is read.
     */
    public final void handlePermissionResult(boolean result, List<String> granted, List<String> denied) {
        // Dismissal comes before the result check, so a denial also removes the prompt.
        if (activity.permissionDialog.isAdded())
            activity.permissionDialog.dismissSafely();
        if (result) {
            String path = activity.imageUri.getPath();
            // A blank URI path skips both the save and the toast.
            if (!TextUtils2.isBlank(path)) {
                GalleryUtils.saveImageToGallery(activity, new File(path));
                ToastUtils.showToast(activity, activity.getString(R.string.ysai_image_save_success_tip));
            }
        }
    }
}
