/*
 * Turns call translation on or off when clicked, debounced with 300 passed to the base listener.
 */
package com.selviro.ai.ui;

import app.viewmodel.AudioViewModel;
import app.viewmodel.ViewModelValueCallback;
import app.log.DebouncedClickListener;

public final class CallTranslationToggleTask extends DebouncedClickListener {

    public final CallTranslationActivity activity;

    public CallTranslationToggleTask(CallTranslationActivity callTranslationActivity) {
        super(300L);
        activity = callTranslationActivity;
    }

    @Override
    public void onDebouncedClick() {
        Boolean bool = (Boolean)activity.translationViewModel.getDecodeResult().getValue();
        AudioViewModel audioViewModel = activity.translationViewModel;
        boolean bool2 = true;
        // Only an explicit TRUE turns translation off; false or a null value requests true.
        if (Boolean.TRUE.equals(bool)) {
            bool2 = false;
        } else {
            bool2 = true;
        }
        ViewModelValueCallback toggleCallback = (ViewModelValueCallback) audioViewModel.codec.decodeCallback;
        // If no decode callback is registered, the click is ignored and nothing changes.
        if (toggleCallback != null) {
            toggleCallback.dispatch(bool2);
        }
    }
}
