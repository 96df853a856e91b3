/*
 * Marks one chat item as playing when its speech starts and as not playing when it ends.
 */
package com.selviro.ai.ui;

import app.state.AudioStateHolder;
import app.state.TtsCallback;
import app.state.TtsManager;

public final class VoiceTranslationTaskCallback implements TtsCallback {

    public final VoiceTranslationTask task;

    public VoiceTranslationTaskCallback(VoiceTranslationTask t) {
        this.task = t;
    }

    @Override
    public void onPlayStart(String body) {
        this.task.owner.activity.viewModel.setPlaying(this.task.item.getId(), true);
    }

    @Override
    public void onPlayEnd(String body) {
        // It removes itself from the listener list under the manager's lock first, so each
        // callback serves a single playback and listeners do not pile up.
        TtsManager ttsManager = AudioStateHolder.routeState;
        TtsCallback callback = this;
        synchronized (ttsManager) {
            ttsManager.listeners.remove(callback);
        }
        this.task.owner.activity.viewModel.setPlaying(this.task.item.getId(), false);
    }
}
