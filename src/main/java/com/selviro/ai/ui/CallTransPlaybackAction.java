/*
 * Toggles the call summary screen's audio on a debounced click. If the activity's AudioPlayer
 * holds a MediaPlayer that is playing, it pauses that player and tells the player's listener.
 * Otherwise it asks the AudioPlayer to start.
 */
package com.selviro.ai.ui;

import android.media.MediaPlayer;

import app.log.AudioPlayer;
import app.log.DebouncedClickListener;
import app.log.PlaybackListener;

public final class CallTransPlaybackAction extends DebouncedClickListener {
    public final CallTransSummaryActivity activity;

    public CallTransPlaybackAction(CallTransSummaryActivity activity) {
        this.activity = activity;
    }

    // Pauses playback when playing, otherwise starts it.
    @Override
    public final void onDebouncedClick() {
        // A null player counts as not playing, so that case goes to start().
        MediaPlayer mediaPlayer = activity.audioPlayer.player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            AudioPlayer audioPlayer = activity.audioPlayer;
            MediaPlayer player = audioPlayer.player;
            if (player != null && player.isPlaying()) {
                audioPlayer.player.pause();
                // The listener is optional, and the pause still happens without one.
                PlaybackListener listener = audioPlayer.listener;
                if (listener != null) {
                    listener.onPause();
                }
            }
        } else {
            activity.audioPlayer.start();
        }
    }
}
