package app.util;

/**
 * 16-bit PCM helpers for the recorder: stereo to mono and resampling to 16 kHz.
 */
public final class AudioConverter {
    private AudioConverter() {
    }

    /** Averages each left/right pair of n interleaved samples into out; returns the mono count. */
    public static int toMono(short[] in, int n, short[] out) {
        int frames = Math.min(n / 2, out.length);
        for (int i = 0; i < frames; i++) {
            out[i] = (short) ((in[2 * i] + in[2 * i + 1]) / 2);
        }
        return frames;
    }

    /** Linearly resamples n samples at sampleRate to 16 kHz into out; returns the output count. */
    public static int resample(short[] in, int n, int sampleRate, short[] out) {
        if (n <= 0 || sampleRate <= 0) {
            return 0;
        }
        int count = Math.min(out.length, (int) ((long) n * 16000 / sampleRate));
        for (int i = 0; i < count; i++) {
            double pos = (double) i * sampleRate / 16000;
            int j = (int) pos;
            int next = Math.min(j + 1, n - 1);
            out[i] = (short) Math.round(in[j] + (in[next] - in[j]) * (pos - j));
        }
        return count;
    }
}
