/*
 * When run, hides the card record screen's transcribe button and transcription icon; GONE frees
 * their layout space.
 */
package com.selviro.ai.ui;

import android.view.View;

public final class HideViewsRunnable implements Runnable {
    public final CardRecordHolder holder;

    public HideViewsRunnable(CardRecordHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.activity.binding.btnTranscribe.setVisibility(View.GONE);
        holder.activity.binding.ivTranscription.setVisibility(View.GONE);
    }
}
