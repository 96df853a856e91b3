package androidx.recyclerview.widget;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * PCM player for the TTS audio and the recorder's echo path, under the shrunk name its callers
 * use: 16 kHz mono 16-bit through an AudioTrack. f() opens and plays, g(offset, length, data)
 * writes, e() stops and releases; e is the minimum buffer size. busy routes playback through the
 * voice-call usage (set while the audio mode is in-communication); with b set, playback joins the
 * recorder's audio session c.
 */
public final class f0_2 {
    public volatile boolean busy;
    public boolean b;
    public int c;
    public final int e = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private AudioTrack track;

    public f0_2(byte unused, int bytesPerSample) {
    }

    public synchronized void f() {
        if (track != null) {
            return;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(busy ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        AudioFormat format = new AudioFormat.Builder().setSampleRate(16000)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build();
        int session = b && c != 0 ? c : AudioManager.AUDIO_SESSION_ID_GENERATE;
        track = new AudioTrack(attributes, format, Math.max(e, 3200), AudioTrack.MODE_STREAM, session);
        track.play();
    }

    public synchronized void g(int offset, int length, byte[] data) {
        if (track == null) {
            f();
        }
        track.write(data, offset, length);
    }

    public synchronized void e() {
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
