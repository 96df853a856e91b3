/*
 * Debounced click that clears the feedback screen's image by passing a null File to showImage.
 */
package com.selviro.ai.ui;

import java.io.File;

import app.log.DebouncedClickListener;

public final class FeedbackClearImageAction extends DebouncedClickListener {

    public final FeedbackActivity activity;

    public FeedbackClearImageAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        activity.showImage((File) null);
    }
}
