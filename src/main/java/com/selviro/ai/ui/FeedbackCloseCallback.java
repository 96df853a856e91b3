/*
 * A dialog callback for leaving the feedback screen: confirm finishes the activity, and cancel
 * keeps the user on the page.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

public final class FeedbackCloseCallback implements DialogCallback2 {
    public final FeedbackActivity activity;
    public FeedbackCloseCallback(FeedbackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        activity.finish();
    }
    @Override
    public void onCancel() {
        // Do nothing
    }
}
