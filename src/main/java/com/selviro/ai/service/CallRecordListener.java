/*
 * Receives recording state, mute state and audio buffers from AiCallRecordService.
 */
package com.selviro.ai.service;

/**
 * 录音回调
 */
public interface CallRecordListener {
    void onRecordingStateChanged(boolean recording, boolean muted);

    void onAudioData(byte[] data);
}
