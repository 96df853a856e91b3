package com.selviro.ai.ui;

import android.Manifest;
import com.selviro.ai.R;

import com.permissionx.guolindev.PermissionX;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.DialogCallback2;

import java.util.List;

/**
 * Dialog callback
 */
public final class CameraPermissionCallback implements DialogCallback2 {
    public final UserInfoHolder owner;

    public CameraPermissionCallback(UserInfoHolder instance) {
        this.owner = instance;
    }

    /**
     * The hint dialog is shown at most once, with title and message set only then. The camera
     * request goes out whether or not it was shown.
     */
    @Override
    public final void onConfirm() {
        UserInfoActivity activity = owner.activity;
        String message = activity.getString(R.string.ysai_camera_permission_prompt2);
        boolean show = !activity.permissionDialog.isAdded();
        if (show) {
            activity.permissionDialog.title = activity.getString(R.string.ysai_permission_hint);
            ChatHistoryDialogFragment dialog = activity.permissionDialog;
            dialog.message = message;
            dialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
        PermissionX.init(owner.activity).permissions(Manifest.permission.CAMERA).request(this::onPermissionResult);
    }

    @Override
    public final void onCancel() {

    }

    /**
     * The hint is dismissed whatever the result. The camera opens only when every permission was
     * granted; a denial returns quietly.
     */
    public final void onPermissionResult(boolean allGranted, List grantedPermissions,
                                   List deniedPermissions) {
        UserInfoActivity activity = owner.activity;
        boolean show = activity.permissionDialog.isAdded();
        if (show) {
            activity.permissionDialog.dismiss();
        }
        if (!allGranted) {
            return;
        }
        activity.openCamera();
    }
}
