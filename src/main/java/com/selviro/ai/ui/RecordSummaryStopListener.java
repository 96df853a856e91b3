/*
 * A debounced handler that switches to tab 2. When no summary is ready, it either resumes polling
 * a stored summary task or, if there is none and nothing is generating, opens the template dialog
 * with a SummaryTemplateListener so that one can be started. When a summary is ready, the tap only
 * switches tabs.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.util.TextUtils2;
import app.log.DebouncedClickListener;
import app.log.ToastUtils;

public final class RecordSummaryStopListener extends DebouncedClickListener {
    public final RecordSummaryActivity activity;

    public RecordSummaryStopListener(RecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        activity.switchTab(2);

        if (!activity.viewModel.summaryReady) {
            if (!TextUtils2.isEmpty(activity.viewModel.summaryTaskId)) {
                activity.viewModel.startSummaryPolling();
            } else if (!activity.viewModel.summaryGenerating) {
                if (activity.viewModel.summaryGenerating) {
                    ToastUtils.showToast(activity, activity.getString(R.string.ysai_task_wait_tip));
                } else {
                    // The isAdded check stops repeated taps from showing the same template dialog
                    // fragment twice.
                    if (!activity.templateDialog.isAdded()) {
                        activity.templateDialog.listener = new SummaryTemplateListener(activity);
                        activity.templateDialog.show(activity.getSupportFragmentManager(), "RecordSummaryActivity");
                    }
                }
            }
        }
    }
}
