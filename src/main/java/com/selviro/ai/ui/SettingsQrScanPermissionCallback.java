/*
 * After the user confirms, sets the settings screen to auth mode 0 and opens the QR scanner
 * through pickLauncher. When camera access is not granted, it first asks for it with a permission
 * dialog.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.selviro.ai.R;

import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.DialogCallback2;

public final class SettingsQrScanPermissionCallback implements DialogCallback2 {

    public final SettingsActivity activity;

    public SettingsQrScanPermissionCallback(SettingsActivity a) {
        this.activity = a;
    }

    @Override
    public void onConfirm() {
        SettingsActivity a = this.activity;
        a.authMode = 0; // activation: the scanned code activates, as the switch's scan sets 1
        Intent intent = new Intent(a, QRCodeScanActivity.class);
        // With camera access the scanner launches straight away.
        if (ContextCompat.checkSelfPermission(a, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // authMode is set before either path, so it holds 0 whether the scan starts now or
            // after the permission step.
            a.pickLauncher.launch(intent);
            return;
        }
        String msg = a.getString(R.string.ysai_camera_permission_prompt);
        // CameraPermissionCallback2 receives the same scanner intent.
        CameraPermissionCallback2 b = new CameraPermissionCallback2(a, intent);
        // An already visible permission dialog means the request is dropped rather than shown
        // twice.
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
