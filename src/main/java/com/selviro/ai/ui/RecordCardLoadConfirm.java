/*
 * Confirm handler that shows a non-cancelable loading dialog unless one is already added, then
 * asks the speaker holder to activate from the stored scanned string, with results going to an
 * AiHomeRecordCardCallback built from this handler.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.state.SpeakerHolder;
import app.voice.dialog.DialogCallback2;

/**
 * 确认回调，用户确认后显示加载弹窗并用扫码内容发起激活
 */
public final class RecordCardLoadConfirm implements DialogCallback2 {
    public final AIHomeRecordCardActivity activity;

    public final String recordId;

    public RecordCardLoadConfirm(AIHomeRecordCardActivity activity, String recordId) {
        this.activity = activity;
        this.recordId = recordId;
    }

    @Override
    public final void onConfirm() {
        // The activation request is sent even when the dialog was already added or failed to show.
        if (!activity.loadingDialog.isAdded()) {
            activity.loadingDialog.setCancelable(false);
            try {
                activity.loadingDialog.show(activity.getSupportFragmentManager(), activity.tag);
            } catch (IllegalStateException e) {
                Logger2.e(activity.tag, "showLoadingDialog error");
            }
        }
        SpeakerHolder.instance.activateFromQr(recordId, new AiHomeRecordCardCallback(this));
    }

    @Override
    public final void onCancel() {
    }
}
