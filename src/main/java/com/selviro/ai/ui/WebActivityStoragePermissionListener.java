/*
 * Saves an image from WebActivity once the write-storage permission is settled. The file path is
 * fixed at construction. Confirming shows a hint dialog and requests WRITE_EXTERNAL_STORAGE
 * through PermissionX. The answer dismisses the hint and calls saveImage with that path only when
 * the permission was granted. Cancel does nothing.
 */
package com.selviro.ai.ui;

import android.Manifest;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.DialogCallback2;
import java.util.List;
import com.permissionx.guolindev.PermissionX;

public final class WebActivityStoragePermissionListener implements
        DialogCallback2 {

    public final String filePath;

    public final WebActivity activity;

    public WebActivityStoragePermissionListener(WebActivity
                                                        webActivity, String str) {
        super();
        filePath = str;
        activity = webActivity;
    }

    @Override
    public void onConfirm() {
        WebActivity webActivity = activity;
        String hint = activity.getString(com.selviro.ai.R.string.ysai_storage_permission_write_prompt);
        ChatHistoryDialogFragment history = webActivity.infoDialog;
        // The hint is shown only if it isn't already attached, but the request runs every time.
        if (!history.isAdded()) {
            history.title = webActivity.getString(com.selviro.ai.R.string.ysai_permission_hint);
            history.message = hint;
            history.show(webActivity.getSupportFragmentManager(), webActivity.tag);
        }
        PermissionX.init(activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request((granted, ok, denied) -> onStoragePermissionResult(filePath, granted, ok, denied));
    }

    @Override
    public void onCancel() {
    }

    public void onStoragePermissionResult(String str, boolean z, List list,
                                          List list2) {
        WebActivity webActivity = activity;
        ChatHistoryDialogFragment history = webActivity.infoDialog;
        if (history.isAdded()) {
            history.dismissSafely();
        }
        // When the permission is denied, nothing is saved and no message is shown here.
        if (z) {
            activity.saveImage(str);
        }
    }
}
