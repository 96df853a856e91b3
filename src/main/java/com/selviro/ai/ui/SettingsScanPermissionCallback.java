/*
 * Runs the same scan flow as the activation callback, but with authMode 1. On confirm, the QR
 * scanner opens at once when the camera permission is granted. Otherwise a cancelable tip dialog
 * explains the camera need and hands the scanner intent to CameraPermissionCallback2.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.selviro.ai.R;

import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.DialogCallback2;

public final class SettingsScanPermissionCallback implements DialogCallback2 {

    public final SettingsActivity activity;

    public SettingsScanPermissionCallback(SettingsActivity a) {
        this.activity = a;
    }

    @Override
    public void onConfirm() {
        SettingsActivity a = this.activity;
        // Set before the permission check, so the mode is already 1 if the scan starts only after
        // the dialog.
        a.authMode = 1;
        Intent intent = new Intent(a, QRCodeScanActivity.class);
        // With camera access the scanner launches immediately.
        if (ContextCompat.checkSelfPermission(a, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            a.pickLauncher.launch(intent);
            return;
        }
        String msg = a.getString(R.string.ysai_camera_permission_prompt);
        CameraPermissionCallback2 b = new CameraPermissionCallback2(a, intent);
        // Nothing happens if that dialog is already showing.
        if (a.permissionDialog.isAdded()) {
            return;
        }
        CommonDialogFragment dialog = a.permissionDialog;
        dialog.iconRes = 0;
        dialog.showCancel = true;
        dialog.title = a.getString(R.string.ysai_tip);
        a.permissionDialog.message = msg;
        a.permissionDialog.listener = b;
        a.permissionDialog.show(a.getSupportFragmentManager(), a.tag);
    }

    @Override
    public void onCancel() {
    }
}
