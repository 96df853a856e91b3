package com.selviro.ai.ui;

import android.widget.SeekBar;

/**
 * Only the release of a drag acts on the adapter.
 */
public final class RecordSummarySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final RecordSummaryActivity summaryActivity;

    public RecordSummarySeekListener(RecordSummaryActivity activity) {
        this.summaryActivity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks to the final progress (a percentage), so positions passed during the drag do not seek.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        summaryActivity.audioPlayer.seekToPercent(seekBar.getProgress());
    }
}
