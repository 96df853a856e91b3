/*
 * On confirm, shows a permission hint dialog on the drawing screen and requests write access to
 * external storage through PermissionX. When the request returns, the hint is dismissed if it is
 * still added, whatever the result.
 */
package com.selviro.ai.ui;

import android.Manifest;
import java.util.List;

import app.voice.dialog.DialogCallback2;
import com.permissionx.guolindev.PermissionX;
import com.selviro.ai.R;

public final class StoragePermissionCallback implements DialogCallback2 {

    public final DrawSendClickListener drawHost;

    public StoragePermissionCallback(DrawSendClickListener drawToggleListener) {
        this.drawHost = drawToggleListener;
    }

    @Override
    public final void onConfirm() {
        AIDrawActivity activity = drawHost.activity;
        String string = activity.getString(R.string.ysai_storage_permission_write_prompt);
        // The hint is configured and shown only if not already added, but the permission request
        // runs in both cases.
        if (!activity.dialog.isAdded()) {
            activity.dialog.title = activity.getString(R.string.ysai_permission_hint);
            activity.dialog.message = string;
            activity.dialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
        PermissionX.init(drawHost.activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(this::onStoragePermissionGranted);
    }

    public final void onStoragePermissionGranted(boolean granted, List deny, List all) {
        // granted, deny and all are not read; this callback only closes the hint.
        if (!drawHost.activity.dialog.isAdded()) {
            return;
        }
        drawHost.activity.dialog.dismiss();
    }

    @Override
    public final void onCancel() {

    }
}
