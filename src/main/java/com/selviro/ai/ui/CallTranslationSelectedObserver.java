/*
 * LiveData observer that mirrors a Boolean onto the mute button. The button is selected when the
 * value is false and unselected when it is true.
 */
package com.selviro.ai.ui;

import androidx.lifecycle.Observer;

import app.ui.binding.CallTranslationBinding;

public final class CallTranslationSelectedObserver implements Observer {
    public final CallTranslationActivity activity;

    public CallTranslationSelectedObserver(CallTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean o = (Boolean) obj;
        CallTranslationBinding binding = activity.binding;
        binding.ivUnmuteOrMute.setSelected(!o);
    }
}
