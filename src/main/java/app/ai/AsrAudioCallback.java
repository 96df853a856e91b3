/*
 * Feeds recorder audio into AsrRecognizer's ASR session. Each buffer is cut into frames of at most
 * 1280 bytes, each frame is encoded by owner.encoder and the encoded bytes are written to
 * owner.asr. Volume, start and stop events are ignored.
 */
package app.ai;

import app.log.AsrListener;

import com.iflytek.sparkchain.core.asr.ASR;

public final class AsrAudioCallback implements AsrListener {
    public final AsrRecognizer owner;

    public AsrAudioCallback(AsrRecognizer owner) {
        this.owner = owner;
    }

    @Override
    public void onAudioData(byte[] data, int length) {
        // Frames are cut from data.length rather than from length. A 3000-byte array gives frames
        // of 1280, 1280 and 440.
        boolean empty = data.length == 0;

        if (!empty) {
            byte[] chunk;
            int l = data.length;

            // encode and write in frames of at most 1280 bytes
            int localRun = 0;
            while (localRun < l) {
                int sub = Math.min(1280, l - localRun);
                chunk = new byte[sub];
                System.arraycopy(data, localRun, chunk, 0, sub);

                byte[] encoded = owner.encoder.encode(chunk, false);

                // A null from the encoder drops that frame; the offset still advances, so the rest
                // of the buffer is processed.
                if (encoded != null) {
                    ASR workerCopy = owner.asr;
                    byte[] copy = encoded.clone();
                    workerCopy.write(copy);
                }
                localRun += sub;
            }
        }
    }

    @Override
    public void onVolume(double volume) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
