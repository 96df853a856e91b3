/*
 * A back-press handler for the conversation translation screen. While the recognizer runs, it asks
 * for confirmation through a tip dialog wired to ConvFinishListener. Otherwise it finishes the
 * activity.
 */
package com.selviro.ai.ui;

import androidx.activity.OnBackPressedCallback;

import com.selviro.ai.R;

public final class ConvTranslationBackCallback extends OnBackPressedCallback {
    public final ConvTranslationActivity activity;
    public ConvTranslationBackCallback(ConvTranslationActivity activity) {
        // Passing true registers the callback as enabled, so it intercepts back presses as soon as
        // it is added to a dispatcher.
        super(true);
        this.activity = activity;
    }
    @Override
    public void handleOnBackPressed() {
        if (activity.viewModel.recognizer.isRunning()) {
            // A dialog already on screen is left alone, so a second back press during recognition
            // does nothing.
            if (activity.dialog.isAdded()) return;

            activity.dialog.title = activity.getString(R.string.ysai_tip);
            activity.dialog.message = activity.getString(R.string.ysai_record_tip);
            activity.dialog.listener = new ConvFinishListener(activity);
            activity.dialog.show(activity.getSupportFragmentManager(), activity.tag);
        } else {
            activity.finish();
        }
    }
}
