package com.selviro.ai.ui;

import app.log.DebouncedClickListener;
import app.util.TextUtils2;

public final class CardRecordSummaryNextAction extends DebouncedClickListener {

    public final CardRecordSummaryActivity activity;

    public CardRecordSummaryNextAction(CardRecordSummaryActivity instance) {
        super();
        this.activity = instance;
    }

    @Override
    public final void onDebouncedClick() {
        // The tab switches first. When the mind map is done, a non-blank map is shown and a blank
        // one is ignored.
        activity.setCurrentTab(3);
        if (activity.viewModel.summarizing) {
            String data = (String) activity.viewModel.getSummaryText().getValue();
            if (TextUtils2.isBlank(data)) {
                return;
            }
            activity.pushMarkdownToWebViews(data);
            return;
        }
        // Without a task id a new mind map is requested; with one, polling starts.
        if (TextUtils2.isBlank(activity.viewModel.mindTaskId)) {
            activity.requestSummary();
            return;
        }
        activity.viewModel.startSummaryPolling();
    }
}
