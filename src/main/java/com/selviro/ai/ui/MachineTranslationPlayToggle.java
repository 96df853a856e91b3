/*
 * Toggles the machine translation play type stored under "mt_play_type" and applies it. The icon
 * changes and playback is routed through ServiceHolder3 to match.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;

import com.selviro.ai.R;

import app.ui.binding.MachineTranslationBinding;
import app.log.DebouncedClickListener;
import app.model.PlayType;
import app.state.ServiceHolder3;
import app.connectivity.PreferenceStore;

public final class MachineTranslationPlayToggle extends DebouncedClickListener {

    public final MachineTranslationActivity activity;

    public MachineTranslationPlayToggle(MachineTranslationActivity a) {
        this.activity = a;
    }

    @Override
    public void onDebouncedClick() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        int originType = PlayType.TEXT;
        // Switch between the two play types
        if (((SharedPreferences) prefs.sharedPreferences).getInt("mt_play_type", originType) == originType) {
            PreferenceStore.getInstance().putInt(PlayType.VOICE, "mt_play_type");
        } else {
            PreferenceStore.getInstance().putInt(originType, "mt_play_type");
        }
        MachineTranslationActivity a = this.activity;
        // The value is read back after the write to pick the result. For example, TEXT stored
        // before the tap becomes VOICE, which selects the speaker icon and routeToSpeaker. VOICE
        // becomes TEXT, which selects the bt icon and restorePlaybackRoute.
        if (((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getInt("mt_play_type", originType) == originType) {
            a.binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_bt);
            ServiceHolder3.defaultInstance.restorePlaybackRoute();
            return;
        }
        a.binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_speaker);
        ServiceHolder3.defaultInstance.routeToSpeaker();
    }
}
