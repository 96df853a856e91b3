/*
 * Adapts the recorder's AsrListener events into RecordingCallback calls on the owning
 * AudioRecordService. The service's callback field is read fresh on each event and skipped when
 * null, so events that arrive while no callback is set are dropped. Start and stop become
 * onRecordingState(true) and onRecordingState(false); audio data and volume are passed unchanged.
 */
package com.selviro.ai.service;

import app.log.AsrListener;

/**
 * 将 {@link AsrListener} 的回调转发给 {@link RecordingCallback}。
 *
 * @see AudioRecordService
 */
public final class AudioRecordForwarder implements AsrListener {
    public final AudioRecordService service;

    public AudioRecordForwarder(AudioRecordService service) {
        this.service = service;
    }

    @Override
    public final void onStart() {
        RecordingCallback cb = service.callback;
        if (cb != null) cb.onRecordingState(true);
    }

    @Override
    public final void onAudioData(byte[] data, int len) {
        RecordingCallback cb = service.callback;
        if (cb != null) cb.onAudioData(data, len);
    }

    @Override
    public final void onVolume(double db) {
        RecordingCallback cb = service.callback;
        if (cb != null) cb.onVolume(db);
    }

    @Override
    public final void onStop() {
        RecordingCallback cb = service.callback;
        if (cb != null) cb.onRecordingState(false);
    }
}
