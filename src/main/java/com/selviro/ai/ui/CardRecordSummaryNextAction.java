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
        // The tab switches first. When mindMapDone is set, a non-blank summary text is shown and a
        // blank one is ignored.
        activity.updateTab(3);
        if (activity.viewModel.mindMapDone) {
            String data = (String) activity.viewModel.getSummaryText().getValue();
            if (TextUtils2.isBlank(data)) {
                return;
            }
            activity.setSummaryText(data);
            return;
        }
        // Without a task id the empty state is shown; with one, polling starts.
        if (TextUtils2.isBlank(activity.viewModel.mindTaskId)) {
            activity.showNoMindMap();
            return;
        }
        activity.viewModel.startSummaryPolling();
    }
}
