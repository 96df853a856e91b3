/*
 * Keeps the playback controls on the call-translation summary screen in step with its audio
 * player. Progress updates move the seek bar and the elapsed-time label, and preparation fills in
 * the total duration. Start selects the play/pause icon and resets the elapsed time to zero, while
 * pause and completion deselect it. Both time labels read the MediaPlayer held by
 * activity.audioPlayer and fall back to zero while that player is null.
 */
package com.selviro.ai.ui;

import android.media.MediaPlayer;
import android.widget.TextView;


import app.log.Logger2;
import app.log.PlaybackListener;
import app.ui.binding.FormPageBinding;
import app.util.DateFormatUtil;

public final class CallTransPlayerListener implements PlaybackListener {
    public final CallTransSummaryActivity activity;

    @Override
    public void onProgress(int progress) {
        app.state.LogHelper.logLine("onProgressUpdate ", String.valueOf(progress), "CallTransSummaryActivity");
        activity.binding.sbProgress.setProgress(progress);
        TextView view = activity.binding.tvNowDuration;
        MediaPlayer mediaPlayer = activity.audioPlayer.player;
        // The label comes from the player's own current position, not from the progress value, and
        // a null player shows DateFormatUtil.format(0).
        view.setText(DateFormatUtil.format(mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0));
    }

    @Override
    public void onFinish() {
        Logger2.info("CallTransSummaryActivity", "onSeekComplete");
        // Playback resumes by calling start on the activity's audio player whenever this callback
        // fires.
        activity.audioPlayer.start();
    }

    public CallTransPlayerListener(CallTransSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        Logger2.info("CallTransSummaryActivity", "onCompletion");
        activity.binding.ivPlayOrPause.setSelected(false);
    }

    @Override
    public void onCompletion() {
        Logger2.info("CallTransSummaryActivity", "onPause");
        activity.binding.ivPlayOrPause.setSelected(false);
    }

    @Override
    public void onPrepared() {
        Logger2.info("CallTransSummaryActivity", "onPrepared");
        TextView view = activity.binding.tvDuration;
        MediaPlayer mediaPlayer = activity.audioPlayer.player;
        view.setText(DateFormatUtil.format(mediaPlayer != null ? mediaPlayer.getDuration() : 0));
    }

    @Override
    public void onStart() {
        Logger2.info("CallTransSummaryActivity", "onStart");
        activity.binding.ivPlayOrPause.setSelected(true);
        activity.binding.tvNowDuration.setText(DateFormatUtil.format(0L));
    }

    @Override
    public void onStop() {
        Logger2.info("CallTransSummaryActivity", "onStop");
    }
}
