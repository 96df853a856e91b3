/*
 * Runs when the user confirms a permission prompt for image understanding. It shows an explanatory
 * dialog and asks for the permission list given at construction through PermissionX. On the answer
 * it removes the dialog and starts understanding through the stored starter, but only if every
 * permission was granted. Cancel does nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.DialogCallback2;
import java.util.List;
import com.permissionx.guolindev.PermissionX;

public final class AIImageUnderstandingPermissionListener
        implements DialogCallback2 {

    public final List permissions;

    public final AIImageUnderstandingActivity activity;

    public final ImageUnderstandingStarter callback;

    public AIImageUnderstandingPermissionListener(
            AIImageUnderstandingActivity aiimageUnderstandingActivity,
            List list, ImageUnderstandingStarter
                    imageUnderstandingStarter) {

        permissions = list;
        activity = aiimageUnderstandingActivity;
        callback = imageUnderstandingStarter;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        AIImageUnderstandingActivity imageActivity = activity;
        String prompt = imageActivity.getString(com.selviro.ai.R.string.ysai_voice_assistant_permission_prompt);
        ChatHistoryDialogFragment chatHistoryDialogFragment = imageActivity.permissionDialog;
        // The hint dialog is shown only if it isn't already attached, but the request below runs
        // either way.
        if (!chatHistoryDialogFragment.isAdded()) {
            chatHistoryDialogFragment.title = imageActivity.getString(com.selviro.ai.R.string.ysai_permission_hint);
            chatHistoryDialogFragment.message = prompt;
            chatHistoryDialogFragment.show(imageActivity.getSupportFragmentManager(),
                    imageActivity.tag);
        }
        PermissionX.init(activity).permissions(permissions).request((granted, ok, denied) -> onPermissionResult(callback, granted, ok, denied));
    }

    public final void onPermissionResult(ImageUnderstandingStarter
                                                 callback, boolean z, List list, List list2) {
        AIImageUnderstandingActivity imageActivity = activity;
        ChatHistoryDialogFragment chatHistoryDialogFragment = imageActivity.permissionDialog;
        // The hint is dismissed whatever the outcome, so it doesn't stay up after a denial.
        if (chatHistoryDialogFragment.isAdded()) {
            chatHistoryDialogFragment.dismissSafely();
        }
        // z is the all-granted flag that PermissionX passes first, so if any permission is denied
        // nothing starts.
        if (z) {
            callback.startUnderstanding();
        }
    }
}
