/*
 * Debounced toggle of the stored chat play type between the default and alternate values. It then
 * updates the icon and the audio route to match the value now stored.
 */
package com.selviro.ai.ui;

import android.content.SharedPreferences;

import app.model.PlayType;
import app.connectivity.PreferenceStore;
import app.log.DebouncedClickListener;
import app.state.ServiceHolder3;
import com.selviro.ai.R;

public final class ChatPlayTypeListener extends DebouncedClickListener {
    public final AIChatActivity activity;

    public ChatPlayTypeListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        // A missing preference reads as the default type, so the first tap stores the alternate
        // one.
        int current = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getInt("ai_chat_play_type", PlayType.DEFAULT_TYPE);

        if (current == PlayType.DEFAULT_TYPE) {
            // putInt takes the value first and the key second here.
            PreferenceStore.getInstance().putInt(PlayType.ALTERNATE_TYPE, "ai_chat_play_type");
        } else {
            PreferenceStore.getInstance().putInt(PlayType.DEFAULT_TYPE, "ai_chat_play_type");
        }

        // Show the icon and route playback for the newly stored type
        if (((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getInt("ai_chat_play_type", PlayType.DEFAULT_TYPE) == PlayType.DEFAULT_TYPE) {
            activity.binding.playTypeView.setImageResource(R.drawable.ai_ic_play_bt);
            ServiceHolder3.INSTANCE.restorePlaybackRoute();
            return;
        }
        // Any type other than the default gets the speaker icon and routes output to the speaker.
        activity.binding.playTypeView.setImageResource(R.drawable.ai_ic_play_speaker);
        ServiceHolder3.INSTANCE.routeToSpeaker();
    }
}
