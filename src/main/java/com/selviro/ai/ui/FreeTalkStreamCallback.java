/*
 * Tracks playback started by a FreeTalkSendTask. On start, the view model marks that task's chat
 * item as playing. On end, the callback removes itself from the shared TTS manager under its lock
 * and clears the mark.
 */
package com.selviro.ai.ui;

import app.state.AudioStateHolder;
import app.state.TtsCallback;
import app.state.TtsManager;

public final class FreeTalkStreamCallback implements TtsCallback {
    public final FreeTalkSendTask holder;

    @Override
    public final void onPlayStart(String text) {
        holder.holder.activity.viewModel.updatePlaying(holder.item.getId(), true);
    }

    @Override
    public final void onPlayEnd(String text) {
        TtsManager ttsManager = AudioStateHolder.routeState;
        synchronized (ttsManager) {
            ttsManager.listeners.remove(this);
        }
        holder.holder.activity.viewModel.updatePlaying(holder.item.getId(), false);
    }

    public FreeTalkStreamCallback(FreeTalkSendTask holder) {
        this.holder = holder;
    }
}
