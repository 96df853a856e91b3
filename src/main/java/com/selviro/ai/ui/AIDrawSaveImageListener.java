/*
 * Saves a generated image when the user confirms a dialog. It shows the activity's shared
 * permission-hint dialog, asks PermissionX for write access to external storage, and on the answer
 * copies the item's file into the gallery. The hint is opened before the request and closed in
 * onSaveImageResult whatever the outcome, so the two steps stay paired. Cancelling does nothing.
 */
package com.selviro.ai.ui;

import android.Manifest;
import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;

import com.permissionx.guolindev.PermissionX;
import app.log.ToastUtils;
import app.util.GalleryUtils;
import app.voice.dialog.DialogCallback2;

import java.io.File;
import java.util.List;

public final class AIDrawSaveImageListener implements DialogCallback2 {
    public final AIDrawItemListener holder;
    public final AIChatListItem item;

    @Override
    public final void onConfirm() {
        String requestMessage = holder.activity.getString(R.string.ysai_storage_permission_write_prompt);
        // The hint dialog fragment is shared by the activity, so it is only filled in and shown
        // when not already added; an open hint is left as it is.
        if (!holder.activity.dialog.isAdded()) {
            holder.activity.dialog.title = holder.activity.getString(R.string.ysai_permission_hint);
            holder.activity.dialog.message = requestMessage;
            holder.activity.dialog.show(holder.activity.getSupportFragmentManager(),holder.activity.tag);
        }

        PermissionX.init(holder.activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((granted, grantedList, deniedList) -> onSaveImageResult(item, granted, grantedList, deniedList));
    }

    @Override
    public final void onCancel() {

    }

    /**
     * success is the all-granted flag from PermissionX and the lists are not read; after a denial
     * only the hint is closed, with no save and no toast.
     */
    public final void onSaveImageResult(AIChatListItem item, boolean success, List<String> granted, List<String> denied) {
        if (holder.activity.dialog.isAdded()) {
            holder.activity.dialog.dismissAllowingStateLoss();
        }
        if (success) {
            File file = new File(item.getFilePath());
            GalleryUtils.saveImageToGallery(holder.activity, file);
            ToastUtils.showToast(holder.activity, holder.activity.getString(R.string.ysai_image_save_success_tip));
        }
    }

    public AIDrawSaveImageListener(AIDrawItemListener holder, AIChatListItem item) {
        this.holder = holder;
        this.item = item;
    }
}
