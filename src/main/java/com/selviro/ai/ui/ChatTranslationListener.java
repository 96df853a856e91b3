/*
 * TTS listener for one chat item's translation. It marks the item as playing in the view model
 * when speech starts and as not playing when it ends.
 */
package com.selviro.ai.ui;

import app.state.AudioStateHolder;
import app.state.TtsCallback;
import app.state.TtsManager;

public final class ChatTranslationListener implements TtsCallback {
    public final ChatTranslationTask chatTask;

    public ChatTranslationListener(ChatTranslationTask chatTask) {
        this.chatTask = chatTask;
    }

    @Override
    public final void onPlayEnd(String text) {
        TtsManager routeState = AudioStateHolder.routeState;
        // It unregisters itself at play end while holding the TtsManager's lock, the same lock
        // ChatTranslationTask holds to add it, so one listener covers one playback.
        synchronized (routeState) {
            routeState.listeners.remove(this);
        }
        chatTask.host.activity.viewModel.updatePlaying(chatTask.item.getId(), false);
    }

    @Override
    public final void onPlayStart(String text) {
        chatTask.host.activity.viewModel.updatePlaying(chatTask.item.getId(), true);
    }
}
