package com.selviro.ai.service;

/**
 * 录音回调接口
 *
 * <p>由 {@link AudioRecordService} 持有，
 * 通过 {@link AudioRecordForwarder} 接收录音器的回调。</p>
 *
 * <p><b>关键方法：</b>
 * <ul>
 *     <li>{@link #onRecordingState(boolean)} — 录音状态变更</li>
 *     <li>{@link #onVolume(double)} — 音量回调</li>
 *     <li>{@link #onAudioData(byte[], int)} — 原始录音数据回调</li>
 * </ul>
 * </p>
 *
 * @see AudioRecordService
 * @see AudioRecordForwarder
 */
public interface RecordingCallback {
    /**
     * Called by AudioRecordForwarder with true when the recorder starts and false when it stops.
     */
    void onRecordingState(boolean recording);

    void onVolume(double vol);

    /**
     * len is the count of valid bytes in data.
     */
    void onAudioData(byte[] data, int len);
}
