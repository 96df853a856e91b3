package app.log;

/**
 * How an opened AudioRecord captures: buffer size in bytes, sample rate and channel layout.
 */
public final class RecordConfig {
    public final int bufferSize;
    public final int sampleRate;
    public final boolean stereo;

    public RecordConfig(int bufferSize, int sampleRate, boolean stereo) {
        this.bufferSize = bufferSize;
        this.sampleRate = sampleRate;
        this.stereo = stereo;
    }
}
