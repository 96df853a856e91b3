/*
 * Leads the image understanding screen to QR code scanning when the user confirms. If camera
 * permission is already held, the scan activity is launched through the activity's pickLauncher so
 * its result returns there. Otherwise the activity's shared confirm dialog is reused to explain
 * the camera need, and ImageUnderstandingCameraPermission keeps the prepared intent for that
 * dialog's confirm.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.selviro.ai.R;

import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.DialogCallback2;

public final class AIImageCameraPermissionListener implements DialogCallback2 {
    public final AIImageUnderstandingActivity activity;

    @Override
    public final void onConfirm() {
        final Intent toQrcodeScanActivity = new Intent(activity, QRCodeScanActivity.class);
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
            activity.pickLauncher.launch(toQrcodeScanActivity);
        } else {
            String message = activity.getString(R.string.ysai_camera_permission_prompt);
            ImageUnderstandingCameraPermission confirmListener = new ImageUnderstandingCameraPermission(activity,toQrcodeScanActivity);
            // The shared dialog is only reconfigured when it is not showing, so an open prompt
            // keeps its own title, message and listener.
            if (activity.commonDialog.isAdded()) return;
            CommonDialogFragment confirmDialog = activity.commonDialog;
            // Resets fields a previous use of the shared dialog may have left: no icon, and the
            // cancel button shown.
            confirmDialog.iconRes = 0;
            confirmDialog.showCancel = true;
            confirmDialog.title = activity.getString(R.string.ysai_tip);
            confirmDialog.message = message;
            confirmDialog.listener = confirmListener;
            confirmDialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
    }

    @Override
    public final void onCancel() {

    }

    public AIImageCameraPermissionListener(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }
}
