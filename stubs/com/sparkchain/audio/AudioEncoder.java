// Stand-in for com.sparkchain.audio.AudioEncoder of the iFlytek SparkChain SDK (not served by any
// registry). The stand-in engines take raw audio, so the frames pass through unchanged; finish
// ends the stream and later frames are refused.
package com.sparkchain.audio;

public class AudioEncoder {
    public final int format, sampleRate, quality;
    private boolean finished;

    public AudioEncoder(int format, int sampleRate, int quality) {
        this.format = format;
        this.sampleRate = sampleRate;
        this.quality = quality;
    }

    public byte[] encode(byte[] pcm, boolean last) {
        if (finished || pcm == null) {
            return new byte[0];
        }
        finished = last;
        return pcm.clone();
    }

    public void finish() {
        finished = true;
    }
}
