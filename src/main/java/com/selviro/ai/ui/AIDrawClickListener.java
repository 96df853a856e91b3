/*
 * Toggles voice input on the drawing screen, with the listen view's selected state as the on/off
 * flag. A click while selected resets the listen UI and stops the view model's recognizer.
 * Otherwise the view is marked selected, the listen layout is shown and the recognizer is started.
 * The keyboard is hidden after both branches.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.ai.Recognizer;
import app.ui.binding.ListInputBinding;
import app.log.DebouncedClickListener;
import app.util.AppContext;
import app.util.DeviceUtils;
import app.viewmodel.AsrViewModel;

public final class AIDrawClickListener extends DebouncedClickListener {

    public final AIDrawActivity activity;

    public AIDrawClickListener(AIDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        if (activity.binding.listenView.isSelected()) {
            // The UI is reset before the recognizer stops.
            activity.resetListenUi();
            activity.viewModel.recognizer.stop();
        } else {
            activity.binding.listenView.setSelected(true);
            activity.binding.listenLayout.setVisibility(View.VISIBLE);
            // lastTime records when listening began. The pending hideTipRunnable is removed before
            // it is posted again, so only one copy waits on the handler.
            activity.lastTime = System.currentTimeMillis();
            activity.handler.removeCallbacks(activity.hideTipRunnable);
            activity.handler.post(activity.hideTipRunnable);
            AsrViewModel mainViewModel = activity.viewModel;
            Recognizer recognizer = mainViewModel.recognizer;
            if (DeviceUtils.isAvailable(AppContext.context)) {
                recognizer.start();
            } else {
                recognizer.start();
            }
        }

        activity.hideKeyboard();
    }
}
