package com.selviro.ai.ui;

import app.log.DebouncedClickListener;

/**
 * Clear button for image understanding. After the base-class debounce it asks whether to clear
 * the conversation.
 */
public final class AIImageRefreshAction extends DebouncedClickListener {
    public final AIImageUnderstandingActivity activity;

    public AIImageRefreshAction(AIImageUnderstandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        activity.showDeleteConfirm(activity.binding.ivClear);
    }
}
