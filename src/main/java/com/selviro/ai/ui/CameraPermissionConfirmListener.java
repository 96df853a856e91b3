/*
 * Handles confirmation on the AI home screen by opening QR-code scanning. If the camera permission
 * is already granted, the scan activity is launched through the activity's result launcher.
 * Otherwise a permission dialog is shown, and its listener, AIHomeCameraPermission, gets the same
 * scan intent to use after the request. Cancel does nothing.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.DialogCallback2;
import androidx.core.content.ContextCompat;

public final class CameraPermissionConfirmListener implements
        DialogCallback2 {

    public final AIHomeActivity activity;

    public CameraPermissionConfirmListener(AIHomeActivity aiHomeActivity) {
        activity = aiHomeActivity;
    }

    @Override
    public void onConfirm() {
        AIHomeActivity aIHomeActivity = activity;
        Intent intent = new Intent(aIHomeActivity, QRCodeScanActivity.class);
        // The permission is checked on each confirm rather than cached, so a revoked permission
        // sends the user back through the dialog.
        if (ContextCompat.checkSelfPermission(aIHomeActivity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            aIHomeActivity.resultLauncher.launch(intent);
            return;
        }
        String s = aIHomeActivity.getString(com.selviro.ai.R.string.ysai_camera_permission_prompt);
        AIHomeCameraPermission cameraPermissionCallback = new AIHomeCameraPermission(aIHomeActivity,
                intent);
        CommonDialogFragment commonDialogFragment = aIHomeActivity.permissionDialog;
        // If the permission dialog is already attached, this confirm does nothing, so repeated
        // taps don't stack dialogs or replace its listener.
        if (commonDialogFragment.isAdded()) {
            return;
        }
        CommonDialogFragment commonDialogFragment2 = aIHomeActivity.permissionDialog;
        commonDialogFragment2.iconRes = 0;
        commonDialogFragment2.showCancel = true;
        commonDialogFragment2.title = aIHomeActivity.getString(com.selviro.ai.R.string.ysai_tip);
        CommonDialogFragment commonDialogFragment3 = aIHomeActivity.permissionDialog;
        commonDialogFragment3.message = s;
        commonDialogFragment3.listener = cameraPermissionCallback;
        commonDialogFragment3.show(aIHomeActivity.getSupportFragmentManager(), aIHomeActivity.tag);
    }

    @Override
    public void onCancel() {
    }
}
