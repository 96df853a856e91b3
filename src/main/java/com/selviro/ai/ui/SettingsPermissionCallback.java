/*
 * Confirm handler on the settings screen. It shows the speech dialog with the voice-assistant
 * permission prompt and requests the given permission list through PermissionX. The result goes to
 * a TaggedCallback built from this object, the value 13 and the stored action.
 * handlePermissionResult dismisses the dialog and calls the action's onTrigger only when
 * everything was granted.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.dispatch.TaggedCallback;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.DialogCallback2;

import java.util.List;

public final class SettingsPermissionCallback implements DialogCallback2 {

    public final SettingsActivity activity;
    /**
     * Raw List of permission names, handed to PermissionX unchanged.
     */
    public final List permissions;
    public final ActionCallback2 permissionCallback;

    public SettingsPermissionCallback(SettingsActivity act, List required, ActionCallback2 action) {
        this.activity = act;
        this.permissions = required;
        this.permissionCallback = action;
    }

    @Override
    public void onConfirm() {
        SettingsActivity settingsActivity = this.activity;
        String prompt = settingsActivity.getString(R.string.ysai_voice_assistant_permission_prompt);
        ChatHistoryDialogFragment dialog = settingsActivity.speechDialog;
        if (!settingsActivity.speechDialog.isAdded()) {
            dialog.title = settingsActivity.getString(R.string.ysai_permission_hint);
            dialog.message = prompt;
            dialog.show(settingsActivity.getSupportFragmentManager(), settingsActivity.tag);
        }

        com.permissionx.guolindev.PermissionX.init(this.activity).permissions(permissions).request(new TaggedCallback(this, 13, this.permissionCallback));
    }

    /**
     * The action arrives as a parameter rather than from the field, so whoever calls this decides
     * what runs on success.
     */
    public void handlePermissionResult(ActionCallback2 action, boolean allGranted, List<String> granted, List<String> denied) {
        SettingsActivity settingsActivity = this.activity;
        if (settingsActivity.speechDialog.isAdded()) settingsActivity.speechDialog.dismiss();

        // A partial grant counts as refusal: nothing runs unless every requested permission was
        // allowed.
        if (allGranted) {
            action.onTrigger();
        }
    }

    @Override
    public void onCancel() {
    }
}
