/*
 * Mirrors audio player events on the record summary screen. Start sets the play/pause button's
 * selected state, and pause or completion clears it. Progress updates move the seek bar, and
 * start, progress and finish resync the highlighted text position through syncProgressHighlight.
 * Preparing fills in the total duration label.
 */
package com.selviro.ai.ui;

import android.media.MediaPlayer;
import android.widget.TextView;


import app.ui.binding.DetailPageBinding;
import app.log.Logger2;
import app.log.PlaybackListener;
import app.util.DateFormatUtil;

public final class RecordSummaryPlayerListener implements PlaybackListener {

    public final RecordSummaryActivity activity;

    public RecordSummaryPlayerListener(RecordSummaryActivity a) {
        this.activity = a;
    }

    @Override
    public void onStart() {
        Logger2.info("RecordSummaryActivity", "onStart");
        this.activity.binding.ivPlayOrPause.setSelected(true);
        this.activity.syncProgressHighlight();
    }

    @Override
    public void onStop() {
        // Stop only logs, so the play/pause button keeps whatever state it had.
        Logger2.info("RecordSummaryActivity", "onStop");
    }

    @Override
    public void onPause() {
        Logger2.info("RecordSummaryActivity", "onPause");
        this.activity.binding.ivPlayOrPause.setSelected(false);
    }

    @Override
    public void onPrepared() {
        Logger2.info("RecordSummaryActivity", "onPrepared");
        TextView textView = this.activity.binding.tvDuration;
        RecordSummaryActivity a = this.activity;
        // Without a player, the duration label falls back to formatting 0.
        int duration = 0;
        MediaPlayer player = a.audioPlayer.player;
        if (player != null) {
            duration = player.getDuration();
        }
        textView.setText(DateFormatUtil.format(duration));
    }

    @Override
    public void onProgress(int progress) {
        app.state.LogHelper.logLine("onProgressUpdate ", String.valueOf(progress), "RecordSummaryActivity");
        this.activity.binding.sbProgress.setProgress(progress);
        this.activity.syncProgressHighlight();
    }

    @Override
    public void onCompletion() {
        Logger2.info("RecordSummaryActivity", "onCompletion");
        this.activity.binding.ivPlayOrPause.setSelected(false);
    }

    @Override
    public void onFinish() {
        Logger2.info("RecordSummaryActivity", "onSeekComplete");
        // Playback is started again here, then the highlight is resynced to the new position.
        this.activity.audioPlayer.start();
        this.activity.syncProgressHighlight();
    }
}
