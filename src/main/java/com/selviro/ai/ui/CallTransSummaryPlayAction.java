package com.selviro.ai.ui;

import app.log.DebouncedClickListener;
import app.util.TextUtils2;
import app.viewmodel.TaskPollViewModel;

/**
 * Switches to mode 3 and shows the mind map, polling or generating it while mindMapReady is false.
 */
public final class CallTransSummaryPlayAction extends DebouncedClickListener {

    public final CallTransSummaryActivity activity;

    public CallTransSummaryPlayAction(CallTransSummaryActivity a) {
        this.activity = a;
    }

    @Override
    public void onDebouncedClick() {
        CallTransSummaryActivity a = this.activity;
        a.switchMode(3);
        TaskPollViewModel vm = a.viewModel;
        if (!vm.mindMapReady) {
            // Poll an existing task, otherwise start a new one
            if (!TextUtils2.isBlank(vm.mindMapTaskId)) {
                a.viewModel.startMindMapPoll();
            } else {
                a.requestSummary();
            }
        } else {
            // The stored markdown is rendered only when it is non-blank. An empty value renders
            // nothing.
            String markdown = (String) a.viewModel.getMindMapData().getValue();
            if (!TextUtils2.isBlank(markdown)) {
                a.sendMarkmapText(markdown);
            }
        }
    }
}
