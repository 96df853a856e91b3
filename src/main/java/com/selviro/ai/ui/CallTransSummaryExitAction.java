/*
 * Switches the summary screen to mode 2 and may prompt for a summary template.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;
import app.util.TextUtils2;
import app.viewmodel.TaskPollViewModel;

public final class CallTransSummaryExitAction extends DebouncedClickListener {

    public final CallTransSummaryActivity activity;

    public CallTransSummaryExitAction(CallTransSummaryActivity a) {
        this.activity = a;
    }

    @Override
    public void onDebouncedClick() {
        CallTransSummaryActivity a = this.activity;
        a.switchMode(2);
        TaskPollViewModel vm = a.viewModel;
        // The template dialog appears only when no mind map is ready, no summary task id is held
        // and the dialog is not already added. Its listener is set before show is called.
        if (!vm.mindMapReady && TextUtils2.isBlank(vm.summaryTaskId) && !a.templateDialog.isAdded()) {
            a.templateDialog.listener = new TemplateSelectCallback(a);
            a.templateDialog.show(a.getSupportFragmentManager(), "CallTransSummaryActivity");
        }
    }
}
