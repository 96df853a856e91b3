package com.selviro.ai.ui;

import android.widget.SeekBar;

/**
 * Seeks only when the thumb is released, not on every progress change, so dragging does not
 * trigger repeated seeks.
 */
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
        // Progress is passed unchanged, so the bar's range must use the player's position units.
        this.summaryActivity.player.seekTo(seekBar.getProgress());
    }
}
