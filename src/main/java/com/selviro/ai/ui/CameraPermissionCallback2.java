/*
 * Handles the confirm button of a settings screen dialog. It first shows a hint dialog that
 * explains the camera permission, then requests CAMERA through PermissionX. When the result
 * arrives it closes the hint and launches the stored intent through the activity's pick launcher,
 * but only if every permission was granted. Cancel does nothing.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;

import app.voice.dialog.DialogCallback2;
import app.voice.dialog.ChatHistoryDialogFragment;
import com.permissionx.guolindev.PermissionX;

import com.selviro.ai.R;

import java.util.List;

public final class CameraPermissionCallback2 implements DialogCallback2 {
    public final SettingsActivity activity;
    public final Intent intent;

    public CameraPermissionCallback2(SettingsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onConfirm() {
        String prompt = activity.getString(R.string.ysai_camera_permission_prompt);
        // The shared dialog fragment is shown only when it is not already added, so the same
        // instance is never shown twice.
        if (!activity.speechDialog.isAdded()) {
            activity.speechDialog.title = activity.getString(R.string.ysai_permission_hint);
            ChatHistoryDialogFragment hintDialog = activity.speechDialog;
            hintDialog.message = prompt;
            hintDialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
        // The result lambda passes the intent stored at construction on to onPermissionResult.
        PermissionX.init(activity).permissions(Manifest.permission.CAMERA).request((allGranted, granted, denied) -> onPermissionResult(intent, allGranted, granted, denied));
    }

    @Override
    public final void onCancel() {
    }

    public final void onPermissionResult(Intent intent, boolean allGranted, List<String> granted, List<String> denied) {
        // The hint is closed whether the permission was granted or denied.
        if (activity.speechDialog.isAdded()) {
            activity.speechDialog.dismiss();
        }
        // If any permission is denied, the intent is dropped without being launched.
        if (allGranted) {
            activity.pickLauncher.launch(intent);
        }
    }
}
