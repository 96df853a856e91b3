package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import app.voice.dialog.DialogCallback2;
import com.selviro.ai.R;

/**
 * Opens the QR scanner directly when camera permission is already granted; otherwise asks through
 * a permission dialog first
 */
public final class ScanDialogCallback implements DialogCallback2 {
    public final AIHomeActivity activity;

    public ScanDialogCallback(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent(activity, QRCodeScanActivity.class);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            activity.resultLauncher.launch(intent);
        } else {
            String message = activity.getString(R.string.ysai_camera_permission_prompt);
            // The listener is built before the attached check and is discarded if the dialog is
            // already up
            AIHomeCameraPermission listener = new AIHomeCameraPermission(activity, intent);

            // With the dialog already attached, nothing is shown again and no request is started
            if (activity.permissionDialog.isAdded()) {
                return;
            }

            activity.permissionDialog.iconRes = 0;
            activity.permissionDialog.showCancel = true;
            activity.permissionDialog.title = activity.getString(R.string.ysai_tip);
            activity.permissionDialog.message = message;
            activity.permissionDialog.listener = listener;
            activity.permissionDialog
                    .show(activity.getSupportFragmentManager(), activity.tag);
        }
    }

    @Override
    public final void onCancel() {
    }
}
