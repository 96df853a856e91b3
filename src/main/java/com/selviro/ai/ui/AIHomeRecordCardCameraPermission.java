/*
 * The same camera-permission flow, for the record-card screen. Confirming shows the activity's
 * info dialog with the permission prompt and requests CAMERA through PermissionX. The result
 * handler dismisses the dialog and starts the held intent through activityLauncher only when the
 * request was fully granted.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;

import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.DialogCallback2;
import com.selviro.ai.R;

import java.util.List;

public final class AIHomeRecordCardCameraPermission implements DialogCallback2 {

    public final AIHomeRecordCardActivity recordCardActivity;
    public final Intent launchIntent;

    public AIHomeRecordCardCameraPermission(AIHomeRecordCardActivity recordCardActivity, Intent launchIntent) {
        this.recordCardActivity = recordCardActivity;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onConfirm() {

        AIHomeRecordCardActivity activity = this.recordCardActivity;
        String prompt = activity.getString(R.string.ysai_camera_permission_prompt);
        // Guarded by isAdded because the dialog is a single fragment instance owned by the
        // activity, and it must not be shown again while attached.
        if (!activity.infoDialog.isAdded()) {
            activity.infoDialog.title = activity.getString(R.string.ysai_permission_hint);
            ChatHistoryDialogFragment dialog = activity.infoDialog;
            dialog.message = prompt;
            dialog.show(activity.getSupportFragmentManager(), activity.tag);
        }

        // Only CAMERA is requested, so allGranted is true exactly when that one permission was
        // allowed.
        com.permissionx.guolindev.PermissionX.init(this.recordCardActivity).permissions(Manifest.permission.CAMERA).request((granted, ok, denied) -> handlePermissionResult(this.launchIntent, granted, ok, denied));
    }

    public void handlePermissionResult(Intent intent, boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
        AIHomeRecordCardActivity activity = this.recordCardActivity;
        // Dismissal runs before the grant check, so the prompt closes whether or not the camera
        // was allowed.
        if (activity.infoDialog.isAdded()) {
            activity.infoDialog.dismiss();
        }
        if (allGranted) this.recordCardActivity.activityLauncher.launch(intent);
    }


    @Override
    public void onCancel() {
    }
}
