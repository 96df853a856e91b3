/*
 * TTS listener that shows machine translation playback on the ivPlay icon: the selected speaker
 * icon while speaking, the plain speaker icon afterwards.
 */
package com.selviro.ai.ui;

import app.ui.binding.MachineTranslationBinding;
import app.state.AudioStateHolder;
import app.state.TtsCallback;
import app.state.TtsManager;
import com.selviro.ai.R;

public final class SpeakerIconListener implements TtsCallback {
    public final MachineTranslationSendAction host;

    public SpeakerIconListener(MachineTranslationSendAction host) {
        this.host = host;
    }

    public final void showSpeakerSelectedIcon() {
        host.activity.binding.ivPlay.setImageResource(R.drawable.ai_ic_speaker_selected);
    }

    public final void showSpeakerIcon() {
        host.activity.binding.ivPlay.setImageResource(R.drawable.ai_ic_speaker);
    }

    @Override
    public final void onPlayStart(String text) {
        // Once the activity is destroyed, the icon is left alone. Otherwise the change goes
        // through runOnUiThread, which runs it at once on the UI thread or posts it from any other
        // thread.
        if (host.activity.isDestroyed()) {
            return;
        }
        host.activity.runOnUiThread(this::showSpeakerSelectedIcon);
    }

    @Override
    public final void onPlayEnd(String text) {
        TtsManager routeState = AudioStateHolder.routeState;
        // The listener removes itself under the TtsManager lock before the destroyed check, so it
        // is unregistered even when the screen is gone.
        synchronized (routeState) {
            routeState.listeners.remove(this);
        }

        if (host.activity.isDestroyed()) {
            return;
        }
        host.activity.runOnUiThread(this::showSpeakerIcon);
    }
}
