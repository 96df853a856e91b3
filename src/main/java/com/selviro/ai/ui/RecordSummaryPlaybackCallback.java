/*
 * A debounced play/pause toggle for the summary screen's AudioPlayer. A playing MediaPlayer is
 * paused and the player's listener is told through onPause. Any other state, including no player
 * at all, calls start().
 */
package com.selviro.ai.ui;

import android.media.MediaPlayer;

import app.log.AudioPlayer;
import app.log.DebouncedClickListener;
import app.log.PlaybackListener;

public final class RecordSummaryPlaybackCallback extends DebouncedClickListener {
    public final RecordSummaryActivity activity;

    public RecordSummaryPlaybackCallback(RecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        final MediaPlayer player = activity.audioPlayer.player;
        if (player != null && player.isPlaying()) {
            final AudioPlayer audioPlayer = activity.audioPlayer;
            final MediaPlayer current = audioPlayer.player;
            // The player is read again from audioPlayer and checked again before pausing. The
            // listener may be null, in which case only the pause happens.
            if (current != null && current.isPlaying()) {
                audioPlayer.player.pause();
                final PlaybackListener listener = audioPlayer.listener;
                if (listener != null) {
                    listener.onPause();
                }
            }
        } else {
            activity.audioPlayer.start();
        }
    }
}
