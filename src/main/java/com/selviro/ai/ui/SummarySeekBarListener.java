/*
 * Seek bar listener on the card record summary screen that moves the audio player only when the
 * user lets go of the bar.
 */
package com.selviro.ai.ui;

import android.widget.SeekBar;

public final class SummarySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CardRecordSummaryActivity summaryActivity;

    public SummarySeekBarListener(CardRecordSummaryActivity summaryActivity) {
        this.summaryActivity = summaryActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's progress is taken as a percentage of the duration, as in ProgressSeekListener.
        this.summaryActivity.audioPlayer.seekToPercent(seekBar.getProgress());
    }
}
