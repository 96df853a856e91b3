package com.selviro.ai.ui;

import androidx.lifecycle.Observer;

import com.selviro.ai.R;

/**
 * Speaker state observer
 */
public final class SpeakerStateObserver implements Observer<Boolean> {
    public final CallTranslationActivity activity;

    public SpeakerStateObserver(CallTranslationActivity instance) {
        this.activity = instance;
    }

    /**
     * true shows the selected speaker icon, false the muted one. A null value throws when unboxed.
     */
    @Override
    public final void onChanged(Boolean aBoolean) {
        activity.binding.ivAutoPlay.setImageResource(aBoolean
                ? R.drawable.ai_ic_speaker_selected
                : R.drawable.ai_ic_speaker_mute);
    }
}
