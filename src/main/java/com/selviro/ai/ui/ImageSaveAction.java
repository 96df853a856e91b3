/*
 * Saves a generated drawing's file to the gallery. When storage write access is still required and
 * missing, it instead shows a permission explanation dialog whose callback carries this action and
 * the item.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;

import app.log.ToastUtils;
import app.voice.dialog.CommonDialogFragment;
import app.util.GalleryUtils;

import java.io.File;

public final class ImageSaveAction {

    public final AIDrawActivity activity;

    public ImageSaveAction(AIDrawActivity a) {
        this.activity = a;
    }

    public void saveImage(AIChatListItem item) {
        // The write permission is only needed up to Android 11
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 || Build.VERSION.SDK_INT > 30) {
            AIDrawActivity a = this.activity;
            GalleryUtils.saveImageToGallery(a, new File(item.getFilePath()));
            // The success toast shows right after saveImageToGallery returns, without checking any
            // result from it.
            ToastUtils.showToast((Context) a, a.getString(R.string.ysai_image_save_success_tip));
            return;
        }
        AIDrawActivity a2 = this.activity;
        String msg = a2.getString(R.string.ysai_storage_permission_write_prompt);
        SaveImagePermissionCallback cb = new SaveImagePermissionCallback(this, item);
        // If the permission dialog is already showing, the request is dropped instead of stacking
        // a second dialog.
        if (a2.permissionDialog.isAdded()) {
            return;
        }
        CommonDialogFragment dialog = a2.permissionDialog;
        dialog.iconRes = 0;
        dialog.showCancel = true;
        dialog.title = a2.getString(R.string.ysai_tip);
        a2.permissionDialog.message = msg;
        a2.permissionDialog.listener = cb;
        a2.permissionDialog.show(a2.getSupportFragmentManager(), a2.tag);
    }
}
