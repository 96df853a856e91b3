/*
 * Debounced play/pause toggle for the record summary's audio player. A playing MediaPlayer is
 * paused and its listener is told; otherwise the player's start is called.
 */
package com.selviro.ai.ui;

import android.media.MediaPlayer;

import app.log.AudioPlayer;
import app.log.DebouncedClickListener;
import app.log.PlaybackListener;

public final class CardRecordPlayTask extends DebouncedClickListener {
    public final CardRecordSummaryActivity activity;

    public CardRecordPlayTask(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        MediaPlayer player = activity.audioPlayer.player;
        // A null player counts as not playing, so that tap goes to start.
        boolean playing = player == null ? false : player.isPlaying();
        if (playing) {
            AudioPlayer audioPlayer = activity.audioPlayer;
            MediaPlayer current = audioPlayer.player;
            // The playing state is checked again on the same player, and onPause fires only after
            // an actual pause.
            if (current != null && current.isPlaying()) {
                audioPlayer.player.pause();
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
