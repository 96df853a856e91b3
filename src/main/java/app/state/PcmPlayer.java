package app.state;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * PCM player for the TTS audio and the recorder's echo path: 16 kHz mono 16-bit through an
 * AudioTrack. start() opens and plays, write(offset, length, data) writes, stop() stops and
 * releases; minBufferSize is the AudioTrack's minimum buffer size. busy routes playback through
 * the voice-call usage (set while the audio mode is in-communication); with
 * joinRecorderSession set, playback joins the recorder's audio session recorderSessionId.
 */
public final class PcmPlayer {
    public volatile boolean busy;
    public boolean joinRecorderSession;
    public int recorderSessionId;
    public final int minBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private AudioTrack track;

    public PcmPlayer(byte unused, int bytesPerSample) {
    }

    public synchronized void start() {
        if (track != null) {
            return;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(busy ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        AudioFormat format = new AudioFormat.Builder().setSampleRate(16000)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build();
        int session = joinRecorderSession && recorderSessionId != 0 ? recorderSessionId : AudioManager.AUDIO_SESSION_ID_GENERATE;
        track = new AudioTrack(attributes, format, Math.max(minBufferSize, 3200), AudioTrack.MODE_STREAM, session);
        track.play();
    }

    public synchronized void write(int offset, int length, byte[] data) {
        if (track == null) {
            start();
        }
        track.write(data, offset, length);
    }

    public synchronized void stop() {
        AudioTrack t = track;
        track = null;
        if (t != null) {
            try {
                t.stop();
            } catch (IllegalStateException ignored) {
            }
            t.release();
        }
    }
}
