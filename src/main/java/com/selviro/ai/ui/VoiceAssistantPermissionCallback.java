/*
 * After the user confirms, shows a permission hint dialog and requests the given permissions
 * through PermissionX. When the request reports all granted, the hint is closed and the stored
 * action callback runs. Cancelling does nothing.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import com.permissionx.guolindev.PermissionX;
import app.voice.dialog.DialogCallback2;

import java.util.List;

/**
 * 语音助手权限确认回调：显示权限说明弹窗并请求权限，授权成功后执行回调
 */
public final class VoiceAssistantPermissionCallback implements DialogCallback2 {
    public final AIHomeActivity activity;
    public final List permissions;
    public final ActionCallback callback;

    public VoiceAssistantPermissionCallback(AIHomeActivity activity, List permissions, ActionCallback callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        String msg = activity.getString(R.string.ysai_voice_assistant_permission_prompt);
        if (!activity.infoDialog.isAdded()) {
            activity.infoDialog.title = activity.getString(R.string.ysai_permission_hint);
            activity.infoDialog.message = msg;
            activity.infoDialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
        // The hint stays on screen while the system permission prompt is up and is dismissed in
        // the result handler.
        PermissionX.init(activity).permissions(permissions).request((granted, ok, denied) -> onPermissionsResult(callback, granted, ok, denied));
    }

    @Override
    public final void onCancel() {
    }

    public final void onPermissionsResult(ActionCallback callback, boolean success, List deniedPermissions, List deniedRationale) {
        // The hint is dismissed on any result, granted or not, but only when it is still added.
        if (activity.infoDialog.isAdded()) {
            activity.infoDialog.dismiss();
        }
        if (success) {
            callback.onAction();
        }
    }
}
