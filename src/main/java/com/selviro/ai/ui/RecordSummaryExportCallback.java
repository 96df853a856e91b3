/*
 * On confirm, opens the template dialog with a fresh SummaryTemplateListener. If a summary is
 * still generating, it shows a wait toast instead, and if the dialog is already added, it does
 * nothing.
 */
package com.selviro.ai.ui;

import app.log.ToastUtils;
import app.voice.dialog.DialogCallback2;
import com.selviro.ai.R;

public final class RecordSummaryExportCallback implements DialogCallback2 {
    public final RecordSummaryActivity activity;

    public RecordSummaryExportCallback(RecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // While generation is running, the dialog stays closed and the user must confirm again
        // later.
        if (activity.viewModel.summaryGenerating) {
            ToastUtils.showToast(activity, activity.getString(R.string.ysai_task_wait_tip));
            return;
        }
        if (activity.templateDialog.isAdded()) {
            return;
        }
        activity.templateDialog.listener = new SummaryTemplateListener(activity);
        activity.templateDialog.show(activity.getSupportFragmentManager(), "RecordSummaryActivity");
    }

    @Override
    public final void onCancel() {
    }
}
