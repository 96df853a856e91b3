/*
 * A dialog callback that, on confirm, shows the activity's template dialog with a new
 * TemplateSelectCallback attached. Cancel does nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class CallTransSummaryCallback implements DialogCallback2 {
    public final CallTransSummaryActivity activity;
    public CallTransSummaryCallback(CallTransSummaryActivity callTransSummaryActivity) {
        this.activity = callTransSummaryActivity;
    }
    @Override
    public void onConfirm() {
        // The isAdded check stops repeated confirms from trying to show the same dialog fragment a
        // second time.
        if (activity.templateDialog.isAdded()) return;

        activity.templateDialog.listener = new TemplateSelectCallback(activity);
        activity.templateDialog.show(activity.getSupportFragmentManager(), "CallTransSummaryActivity");
    }
    @Override
    public void onCancel() {

    }
}
