/*
 * Forwards recorder callbacks to the CallRecordListener held by an AiCallRecordService. The
 * service's callback is read again on each event, so a listener set or cleared after construction
 * takes effect at once. Start and stop also pass the service's current muted flag. Volume readings
 * are not passed on.
 */
package com.selviro.ai.service;

import app.log.AsrListener;

/**
 * 将录音器回调转发给 {@link CallRecordListener}
 */
public final class AiCallRecordForwarder implements AsrListener {
    public final AiCallRecordService service;

    public AiCallRecordForwarder(AiCallRecordService service) {
        this.service = service;
    }

    @Override
    public final void onStart() {
        CallRecordListener cb = service.callback;
        if (cb != null) cb.onRecordingStateChanged(true, service.muted);
    }

    @Override
    public final void onAudioData(byte[] data, int len) {
        CallRecordListener cb = service.callback;
        if (cb != null) cb.onAudioData(data);
    }

    @Override
    public final void onVolume(double db) {
    }

    @Override
    public final void onStop() {
        CallRecordListener cb = service.callback;
        if (cb != null) cb.onRecordingStateChanged(false, service.muted);
    }
}
