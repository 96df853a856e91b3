package app.bluetooth2;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.ByteArrayOutputStream;

/**
 * Opus to PCM for device audio. The data is a run of fixed-size Opus packets of frameSize bytes
 * each; every packet is decoded to 16-bit little-endian PCM and the results are joined.
 */
public final class OpusCodec {
    private OpusCodec() {
    }

    public static byte[] decodeToPcm(byte[] data, int channels, int sampleRate, int frameSize) throws OpusException {
        if (frameSize <= 0) throw new IllegalArgumentException("frameSize " + frameSize);
        OpusDecoder decoder = new OpusDecoder(sampleRate, channels);
        // Room for the longest Opus frame, 120 ms.
        int maxSamples = sampleRate * 120 / 1000;
        byte[] pcm = new byte[maxSamples * channels * 2];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A trailing part shorter than frameSize is not a whole packet and is dropped.
        for (int offset = 0; offset + frameSize <= data.length; offset += frameSize) {
            int samples = decoder.decode(data, offset, frameSize, pcm, 0, maxSamples, false);
            out.write(pcm, 0, samples * channels * 2);
        }
        return out.toByteArray();
    }
}
