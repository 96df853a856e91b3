package com.selviro.ai.ui;

import app.log.DebouncedClickListener;

/**
 * Refresh button for image understanding. It calls the activity's refresh after the base-class
 * debounce.
 */
public final class AIImageRefreshAction extends DebouncedClickListener {
    public final AIImageUnderstandingActivity activity;

    public AIImageRefreshAction(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        activity.refresh();
    }
}
