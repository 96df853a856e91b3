/*
 * Seeks the summary audio only when the user lets go of the seek bar, passing the bar's progress
 * to seekToPercent. Changes made during the drag are ignored.
 */
package com.selviro.ai.ui;

import android.widget.SeekBar;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CallTransSummaryActivity activity;

    public ProgressSeekListener(CallTransSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int seekPos = seekBar.getProgress();
        activity.audioPlayer.seekToPercent(seekPos);
    }
}
