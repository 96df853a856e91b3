/*
 * Routes clicks on the three options of the photo-choice dialog, with the action code fixed per
 * button when the dialog builds its view. Every branch dismisses the dialog first. The camera and
 * gallery branches then reach the hosting activity through the dialog's UserInfoHolder and do
 * nothing if it is null. The camera branch checks the camera runtime permission and either opens
 * the camera or shows the activity's shared tip dialog with a prompt and a callback.
 */
package app.voice.dialog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.telrizo.control.permission.PermissionUtil;

import com.selviro.ai.R;
import com.selviro.ai.ui.CameraPermissionCallback;
import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.ai.ui.UserInfoHolder;

public final class ChoosePhotoClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. ChoosePhotoDialog creates instances with 0, 1 and 2.
     */
    public final int action;
    public final ChoosePhotoDialog dialog;

    public ChoosePhotoClickListener(ChoosePhotoDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    // 0: cancel, 1: take a photo, otherwise: choose a photo
    @Override
    public final void onClick(android.view.View v){
        ChoosePhotoDialog dialog;
        switch (action) {
            case 0:
                this.dialog.dismissSafely();
                return;
            case 1:
                dialog = this.dialog;
                // The dialog is dismissed before the permission check, so it is gone whichever
                // path follows.
                dialog.dismissSafely();
                UserInfoHolder listener = dialog.listener;
                if (listener != null) {
                    int cameraPermissionResult = androidx.core.content.ContextCompat.checkSelfPermission(listener.activity, Manifest.permission.CAMERA);
                    // Granted opens the camera directly. Any other result shows a prompt instead.
                    if (PackageManager.PERMISSION_GRANTED == cameraPermissionResult) {
                        listener.activity.openCamera();
                        return;
                    }
                    UserInfoActivity activity = listener.activity;
                    String permissionMessage = activity.getString(R.string.ysai_camera_permission_prompt2);
                    // The callback receives the same holder, which gives it access to the activity
                    // that owns the tip dialog.
                    CameraPermissionCallback cameraPermissionCallback = new CameraPermissionCallback(listener);
                    // The activity shares one tipDialog. If it is already added, nothing is
                    // shown and this prompt is dropped.
                    if (!activity.tipDialog.isAdded()) {
                        CommonDialogFragment commonDialog = activity.tipDialog;
                        // Every field is overwritten before showing because the tip dialog
                        // instance is reused, so values left from an earlier use would otherwise
                        // carry over.
                        commonDialog.iconRes = 0;
                        commonDialog.showCancel = true;
                        commonDialog.title = activity.getString(R.string.ysai_tip);
                        activity.tipDialog.message = permissionMessage;
                        activity.tipDialog.listener = cameraPermissionCallback;
                        activity.tipDialog.show(activity.getSupportFragmentManager(), activity.tag);
                        return;
                    }
                    return;
                }
                return;
            default:
                dialog = this.dialog;
                dialog.dismissSafely();
                UserInfoHolder listener2 = dialog.listener;
                if (listener2 != null) {
                    // Any action value other than 0 or 1 lands here and starts the activity's
                    // image picker launcher with its stored pick intent.
                    listener2.activity.pickImageLauncher.launch(listener2.activity.pickImageIntent);
                }
        }
    }
}
