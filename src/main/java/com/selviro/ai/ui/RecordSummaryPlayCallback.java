/*
 * A debounced handler that switches to tab 3 and then makes sure a mind map is shown or being
 * produced.
 */
package com.selviro.ai.ui;

import app.util.TextUtils2;
import app.log.DebouncedClickListener;

public final class RecordSummaryPlayCallback extends DebouncedClickListener {
    public final RecordSummaryActivity activity;

    public RecordSummaryPlayCallback(RecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        activity.switchTab(3);

        // When no mind map is ready, a stored task id is polled instead of starting a second
        // generation. With no task id and nothing generating, a new generation starts. While one
        // is generating, the tap only switches tabs.
        if (!activity.viewModel.mindMapReady) {
            if (!TextUtils2.isEmpty(activity.viewModel.mindMapTaskId)) {
                activity.viewModel.startMindMapPolling();
            } else if (!activity.viewModel.mindMapGenerating) {
                activity.generateMindMap();
            }
        } else {
            String markdown = (String) activity.viewModel.getMindMap().getValue();
            // When ready, the markmap is rendered from the stored mind map, and an empty value
            // renders nothing.
            if (!TextUtils2.isEmpty(markdown)) {
                activity.renderMarkmap(markdown);
            }
        }
    }
}
