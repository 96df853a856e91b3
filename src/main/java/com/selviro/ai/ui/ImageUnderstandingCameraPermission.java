/*
 * Confirm handler that asks for camera permission before launching a stored intent through the
 * activity's pick launcher. It shows the shared explanation dialog when not already added and
 * requests the permission via PermissionX. On the result, it dismisses the dialog and launches
 * only if permission was granted.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;

import com.permissionx.guolindev.PermissionX;
import app.voice.dialog.DialogCallback2;
import com.selviro.ai.R;

import java.util.List;

public final class ImageUnderstandingCameraPermission implements DialogCallback2 {
    public final AIImageUnderstandingActivity activity;
    /**
     * The intent is kept from construction until the permission result arrives.
     */
    public final Intent intent;

    public ImageUnderstandingCameraPermission(AIImageUnderstandingActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onConfirm() {
        String message = activity.getString(R.string.ysai_camera_permission_prompt);
        if (!activity.permissionDialog.isAdded()) {
            activity.permissionDialog.title = activity.getString(R.string.ysai_permission_hint);
            activity.permissionDialog.message = message;
            activity.permissionDialog.show(activity.getSupportFragmentManager(), activity.tag);
        }

        // The lambda forwards the intent captured at construction to the result handler along with
        // PermissionX's three arguments.
        PermissionX.init(activity).permissions(Manifest.permission.CAMERA).request((granted, ok, denied) -> handlePermissionResult(intent, granted, ok, denied));
    }

    @Override
    public final void onCancel() {
    }

    public final void handlePermissionResult(Intent intent, boolean result, List<String> granted, List<String> denied) {
        if (activity.permissionDialog.isAdded())
            activity.permissionDialog.dismissSafely();

        // A denied request ends with no launch and no message.
        if (result) {
            activity.pickLauncher.launch(intent);
        }
    }
}
