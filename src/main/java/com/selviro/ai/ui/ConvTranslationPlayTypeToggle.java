/*
 * Flips the conversation translation play type stored under "ct_play_type" between text and voice,
 * then lets the activity refresh its UI from the new value.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;

import app.log.DebouncedClickListener;
import app.model.PlayType;
import app.connectivity.PreferenceStore;

public final class ConvTranslationPlayTypeToggle extends DebouncedClickListener {

    public final ConvTranslationActivity activity;

    public ConvTranslationPlayTypeToggle(ConvTranslationActivity a) {
        this.activity = a;
    }

    @Override
    public void onDebouncedClick() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        int originType = PlayType.TEXT;
        // Switch between the two play types
        if (((SharedPreferences) prefs.sharedPreferences).getInt("ct_play_type", originType) == originType) {
            PreferenceStore.getInstance().putInt(PlayType.VOICE, "ct_play_type");
        } else {
            PreferenceStore.getInstance().putInt(originType, "ct_play_type");
        }
        this.activity.updatePlayTypeUi();
    }
}
