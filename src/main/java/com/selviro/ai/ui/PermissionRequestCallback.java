/*
 * On confirm, shows an explanation dialog and requests the given permissions through PermissionX.
 * When the result arrives, the dialog is dismissed and the stored callback runs only if every
 * permission was granted.
 */
package com.selviro.ai.ui;

import java.util.List;

import com.selviro.ai.R;

import app.voice.dialog.DialogCallback2;
import com.permissionx.guolindev.PermissionX;

public final class PermissionRequestCallback implements DialogCallback2 {

    public final AIHomeRecordCardActivity activity;
    public final List permissions;
    public final Callback2 callback;

    public PermissionRequestCallback(AIHomeRecordCardActivity a, List p, Callback2 c) {
        this.activity = a;
        this.permissions = p;
        this.callback = c;
    }

    @Override
    public void onConfirm() {
        AIHomeRecordCardActivity a = this.activity;
        String msg = a.getString(R.string.ysai_voice_assistant_permission_prompt);
        if (!a.permissionDialog.isAdded()) {
            a.permissionDialog.title = a.getString(R.string.ysai_permission_hint);
            a.permissionDialog.message = msg;
            a.permissionDialog.show(a.getSupportFragmentManager(), a.tag);
        }
        // The explanation dialog stays up while the system prompt is shown and is closed in
        // onPermissionResult.
        PermissionX.init(this.activity).permissions(this.permissions).request((granted, ok, denied) -> onPermissionResult(this.callback, granted, ok, denied));
    }

    public void onPermissionResult(Callback2 originCallback, boolean granted, List granted2, List denied) {
        AIHomeRecordCardActivity a = this.activity;
        if (a.permissionDialog.isAdded()) {
            a.permissionDialog.dismiss();
        }
        // A partial or full denial ends here with no further action.
        if (granted) {
            originCallback.onAction();
        }
    }

    @Override
    public void onCancel() {
    }
}
