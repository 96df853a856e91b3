/*
 * Flips the voice translation play mode stored under "vt_play_type" between auto and manual on a
 * debounced click, then refreshes the activity's play button.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;

import app.log.DebouncedClickListener;
import app.model.PlayType;
import app.connectivity.PreferenceStore;

public final class PlayTypeToggle extends DebouncedClickListener {
    public final VoiceTranslationActivity activity;

    public PlayTypeToggle(VoiceTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        // A missing preference counts as auto, so the first click stores manual.
        int playType = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences)
                .getInt("vt_play_type", PlayType.TYPE_AUTO);
        if (playType == PlayType.TYPE_AUTO) {
            // This putInt takes the value first and the key second.
            PreferenceStore.getInstance().putInt(PlayType.TYPE_MANUAL, "vt_play_type");
        } else {
            PreferenceStore.getInstance().putInt(PlayType.TYPE_AUTO, "vt_play_type");
        }
        activity.updatePlayButton();
    }
}
