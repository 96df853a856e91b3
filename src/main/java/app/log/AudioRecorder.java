/*
 * Captures PCM on a thread named AudioRecorder, through a DispatchTask or through readLoop, and
 * reports chunks with a volume in decibels. Both flags are set before the thread starts and
 * cleared in a finally when its loop ends, so start works again after a stop. open reuses
 * audioRecord while it is initialized and stores what it starts in record, which readLoop releases
 * at its end.
 */
package app.log;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.ai.DispatchTask;
import app.util.AppContext;

/**
 * Microphone capture at 16 kHz 16-bit, mono (stereo when channels is 2). With a listener, DispatchTask kind 27 runs the loop
 * (SCO route, resampling, onAudioData/onVolume); with only a callback, start reads audioRecord
 * here. Clearing recording (or running) stops either loop.
 */
public final class AudioRecorder {
    /**
     * Both flags must stay true for readLoop to keep reading.
     */
    public volatile boolean recording;
    public volatile boolean running;
    public AudioRecord record;
    public AudioRecord audioRecord;
    public int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * At least 3200 bytes, which is 100 ms of 16 kHz mono 16-bit audio (16000 × 2 / 10).
     */
    public int bufferSize = Math.max(AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
    public int channels = 1;
    public int bufferMs = 40;
    public AsrListener listener;
    public AudioDataListener callback;

    public void start() {
        // Does nothing only while both flags are set.
        if (recording && running) {
            return;
        }
        recording = true;
        running = true;
        // The loop is chosen once here, so a listener set later does not change it for this run.
        Runnable loop = listener != null ? new DispatchTask(27, this) : this::readLoop;
        new Thread(() -> {
            try {
                loop.run();
            } finally {
                // Clears the flags even when the loop throws.
                recording = running = false;
            }
        }, "AudioRecorder").start();
    }

    private void readLoop() {
        AudioDataListener cb = callback;
        RecordConfig config = openRecord();
        if (config == null) {
            recording = running = false;
            return;
        }
        // With mono and bufferMs 40 this is 16000 × 2 × 1 × 40 / 1000 = 1280 bytes, so the
        // config's buffer size of at least 3200 wins.
        int size = Math.max(config.bufferSize, 16000 * 2 * channels * bufferMs / 1000);
        byte[] buf = new byte[size];
        if (cb != null) cb.onAudioStart();
        try {
            while (recording && running && record != null) {
                int n = record.read(buf, 0, buf.length);
                if (n < 0) break; // an error code ends the loop; an empty read reads again
                if (n == 0 || cb == null) continue;
                long sum = 0;
                // Sums the squares of the little-endian 16-bit samples; an odd last byte is
                // skipped.
                for (int i = 0; i + 1 < n; i += 2) {
                    long s = (short) ((buf[i] & 255) | (buf[i + 1] << 8));
                    sum += s * s;
                }
                // Copied because buf is reused by the next read.
                byte[] data = new byte[n];
                System.arraycopy(buf, 0, data, 0, n);
                cb.onAudioData(data, n);
                // 10 × log10 of the mean square: a steady sample of 1000 gives 60 dB, and all-zero
                // input gives negative infinity.
                cb.onVolumeChanged(Math.log10((double) sum / Math.max(1, n / 2)) * 10.0);
            }
        } finally {
            recording = running = false;
            if (record != null) {
                releaseRecord(record);
                // audioRecord is cleared too when it is the same object, so a released record is
                // never reused.
                if (record == audioRecord) audioRecord = null;
                record = null;
            }
            if (cb != null) cb.onAudioStop();
        }
    }

    /** Opens (or reuses audioRecord) and starts capture from audioSource; null when it fails. */
    public RecordConfig openRecord() {
        return open(audioSource, false);
    }

    /** Opens capture on the voice-call source for a Bluetooth SCO route; pinned selects the SCO input. */
    public RecordConfig openScoRecord(boolean pinned) {
        return open(MediaRecorder.AudioSource.VOICE_COMMUNICATION, pinned);
    }

    private RecordConfig open(int source, boolean pinned) {
        AudioRecord r = audioRecord;
        try {
            // A new record uses the requested source; a reused audioRecord keeps the source it was
            // built with.
            if (r == null || r.getState() != AudioRecord.STATE_INITIALIZED) {
                r = new AudioRecord(source, 16000, channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            }
            if (r.getState() != AudioRecord.STATE_INITIALIZED) {
                releaseRecord(r);
                return null;
            }
            if (pinned && AppContext.context != null) {
                AudioManager am = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
                for (AudioDeviceInfo d : am.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
                    // Each SCO input found is set in turn, so the last one listed is the preferred
                    // one.
                    if (d.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) r.setPreferredDevice(d);
                }
            }
            r.startRecording();
            record = r;
            // Reports the configured bufferSize, 16000 Hz and stereo false.
            return new RecordConfig(bufferSize, 16000, false);
        } catch (RuntimeException e) {
            // A failure after creation releases the record instead of keeping it.
            if (r != null) releaseRecord(r);
            return null;
        }
    }

    public static void releaseRecord(AudioRecord audioRecord) {
        try {
            // stop throws IllegalStateException on a record that never started; it is ignored so
            // release still runs.
            audioRecord.stop();
        } catch (IllegalStateException ignored) {
        }
        audioRecord.release();
    }
}
