/*
 * Debounced click handler that turns call translation on or off. The new state is the opposite of
 * the view model's current encode value; it is stored on the model, pushed to the model's
 * registered encode listener if one exists, and then the model is started or stopped to match.
 */
package com.selviro.ai.ui;

import app.log.DebouncedClickListener;
import app.task.CallTransModel;
import app.viewmodel.AudioViewModel;
import app.viewmodel.ViewModelValueCallback;

/**
 * 通话翻译开关点击处理，切换开关状态并通知回调
 */
public final class CallTransToggleTask extends DebouncedClickListener {
    public final CallTranslationActivity activity;

    public CallTransToggleTask(CallTranslationActivity activity) {
        super(300);
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        Boolean current = (Boolean) activity.translationViewModel.getEncodeResult().getValue();
        AudioViewModel viewModel = activity.translationViewModel;
        // A null current value counts as off, so the first click turns translation on.
        boolean enabled = !Boolean.TRUE.equals(current);
        CallTransModel model = viewModel.model;
        model.switchOn = enabled;
        ViewModelValueCallback switchCallback = (ViewModelValueCallback) model.encodeCallback;
        if (switchCallback != null) {
            switchCallback.dispatch(enabled);
        }
        if (enabled) {
            model.start();
        } else {
            model.stop();
        }
    }
}
