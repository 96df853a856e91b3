package com.selviro.ai.ui;

import com.permissionx.guolindev.PermissionX;

import app.dispatch.TaggedCallback;
import app.voice.dialog.DialogCallback2;

import java.util.List;

/**
 * The permission prompt of AIHomeActivity.runWithPermissions: confirming asks for the permissions,
 * and the waiting step runs only when all of them are granted; cancelling drops it.
 */
public final class PermissionDialogListener implements DialogCallback2 {
    public final AIHomeActivity activity;
    public final List<String> permissions;
    public final TaggedCallback grantedCallback;

    public PermissionDialogListener(AIHomeActivity activity, List<String> permissions, TaggedCallback grantedCallback) {
        this.activity = activity;
        this.permissions = permissions;
        this.grantedCallback = grantedCallback;
    }

    @Override
    public final void onConfirm() {
        PermissionX.init(activity).permissions(permissions).request((allGranted, granted, denied) -> {
            if (allGranted) {
                grantedCallback.onAction();
            }
        });
    }

    @Override
    public final void onCancel() {
    }
}
