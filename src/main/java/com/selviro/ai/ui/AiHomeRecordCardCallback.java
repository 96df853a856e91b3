package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.state.EventListener2;
import app.voice.dialog.CommonDialogFragment;

public final class AiHomeRecordCardCallback implements EventListener2 {

    public final RecordCardLoadConfirm owner;

    public AiHomeRecordCardCallback(RecordCardLoadConfirm instance) {
        super();
        this.owner = instance;
    }

    /**
     * Loading is dismissed first, on both paths. The success dialog is shown at most once, can be
     * cancelled, has no cancel button, and confirming goes to AIHomeCameraCheckCallback.
     */
    @Override
    public final void onStop() {
        owner.activity.dismissLoading();
        AIHomeRecordCardActivity activity = owner.activity;
        if (activity.commonDialog.isAdded()) {
            return;
        }
        CommonDialogFragment dialog = activity.commonDialog;
        dialog.iconRes = 0;
        dialog.setCancelable(true);
        dialog.showCancel = false;
        dialog.title = activity.getString(R.string.ysai_tip);
        dialog.message = activity.getString(R.string.ysai_auth_success);
        dialog.listener = new AIHomeCameraCheckCallback(activity);
        dialog.show(activity.getSupportFragmentManager(), activity.tag);
    }

    /**
     * The error code and message go to the activity unchanged.
     */
    @Override
    public final void onEvent(int code, String msg) {
        owner.activity.dismissLoading();
        owner.activity.showAuthError(code, msg);
    }
}
