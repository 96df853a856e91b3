/*
 * Confirm handler that asks for the camera permission from the AI home screen. It shows the
 * activity's info dialog with an explanation, then requests CAMERA through the PermissionX
 * library. The result handler closes the dialog and, if the permission was granted, launches the
 * stored intent with the activity's result launcher.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;

import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.DialogCallback2;
import com.selviro.ai.R;

import java.util.List;

public final class AIHomeCameraPermission implements DialogCallback2 {

    public final AIHomeActivity aiHomeActivity;
    public final Intent launchIntent;

    public AIHomeCameraPermission(AIHomeActivity aiHomeActivity, Intent launchIntent) {
        this.aiHomeActivity = aiHomeActivity;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onConfirm() {
        AIHomeActivity activity = this.aiHomeActivity;
        String prompt = activity.getString(R.string.ysai_camera_permission_prompt);
        // Title and message are written onto the shared dialog instance just before it is shown,
        // and only when it is not already attached.
        if (!activity.infoDialog.isAdded()) {
            activity.infoDialog.title = activity.getString(R.string.ysai_permission_hint);
            activity.infoDialog.message = prompt;
            ChatHistoryDialogFragment dialog = activity.infoDialog;
            String tag = activity.tag;
            dialog.show(activity.getSupportFragmentManager(), tag);
        }

        // The lambda captures launchIntent, so the result handler gets the same intent that was
        // given to the constructor.
        com.permissionx.guolindev.PermissionX.init(this.aiHomeActivity).permissions(Manifest.permission.CAMERA).request((granted, ok, denied) -> handlePermissionResult(this.launchIntent, granted, ok, denied));
    }

    public void handlePermissionResult(Intent launchIntent, boolean granted, List<String> grantedPermissions, List<String> deniedPermissions) {
        AIHomeActivity activity = this.aiHomeActivity;
        // The dialog is dismissed on both outcomes, so a refusal does not leave the prompt on
        // screen.
        if (activity.infoDialog.isAdded()) activity.infoDialog.dismiss();

        // On refusal nothing else happens; the two permission lists are not read here.
        if (granted) {
            this.aiHomeActivity.resultLauncher.launch(launchIntent);
        }
    }

    @Override
    public void onCancel() {

    }
}
