/*
 * Debounced click that submits feedback through the feedback activity's sendFeedback.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;

public final class FeedbackSubmitAction extends DebouncedClickListener {

    public final FeedbackActivity activity;

    public FeedbackSubmitAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        activity.sendFeedback();
    }
}
