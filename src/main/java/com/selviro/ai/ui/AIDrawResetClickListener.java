/*
 * Debounced reset click for the drawing screen that stops the view model's recognizer and then
 * returns the listening UI to its reset state.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;

public final class AIDrawResetClickListener extends DebouncedClickListener {
    public final AIDrawActivity activity;

    public AIDrawResetClickListener(AIDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        activity.viewModel.recognizer.stop();
        activity.resetListenUi();
    }
}
