/*
 * Mirrors audio player events onto the card record summary screen. Progress moves the seek bar and
 * refreshes the progress display, and start, pause and completion set the play button's selected
 * state. Prepare writes the formatted track length into the duration view. onFinish starts the
 * activity's audio player again and refreshes progress, so playback carries on after that event.
 */
package com.selviro.ai.ui;

import android.media.MediaPlayer;
import android.widget.TextView;

import app.log.Logger2;
import app.log.PlaybackListener;
import app.util.DateFormatUtil;

public final class CardPlayerListener implements PlaybackListener {

    public final CardRecordSummaryActivity activity;

    public CardPlayerListener(CardRecordSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int progress) {
        app.state.LogHelper.logLine("onProgressUpdate ", String.valueOf(progress), "CardRecordSummaryActivity");
        activity.binding.sbProgress.setProgress(progress);
        activity.updateProgress();
    }

    @Override
    public final void onFinish() {
        Logger2.i("CardRecordSummaryActivity", "onSeekComplete");
        activity.audioPlayer.start();
        activity.updateProgress();
    }

    @Override
    public final void onStop() {
        Logger2.i("CardRecordSummaryActivity", "onStop");
    }

    @Override
    public final void onStart() {
        Logger2.i("CardRecordSummaryActivity", "onStart");
        // A selected state of true marks the button as playing, and onPause and onCompletion set
        // it back to false.
        activity.binding.ivPlayOrPause.setSelected(true);
        activity.updateProgress();
    }

    @Override
    public final void onPause() {
        Logger2.i("CardRecordSummaryActivity", "onPause");
        activity.binding.ivPlayOrPause.setSelected(false);
    }

    @Override
    public final void onCompletion() {
        Logger2.i("CardRecordSummaryActivity", "onCompletion");
        activity.binding.ivPlayOrPause.setSelected(false);
    }

    @Override
    public final void onPrepared() {
        Logger2.i("CardRecordSummaryActivity", "onPrepared");
        TextView textView = activity.binding.tvDuration;
        MediaPlayer mediaPlayer = activity.audioPlayer.player;
        // Without a MediaPlayer the duration falls back to 0, so the view still receives a value
        // from formatDuration.
        int duration = mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        String s = DateFormatUtil.formatDuration(duration);
        textView.setText(s);
    }

}
