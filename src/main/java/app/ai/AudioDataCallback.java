/*
 * Recording callback for FreeTalkModelImpl, reached through a RecordServiceConnection. Audio
 * buffers are split into frames of at most 1280 bytes, encoded and written to the model's ASR
 * session. Volume and recording-state changes are forwarded to the model's volumeListener and
 * errorListener.
 */
package app.ai;

import com.selviro.ai.service.RecordingCallback;

import app.viewmodel.RtasrDispatcher;

public final class AudioDataCallback implements RecordingCallback {

    public final RecordServiceConnection owner;

    public AudioDataCallback(RecordServiceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onAudioData(byte[] data, int length) {
        // Both the running flag and asr are checked on every buffer, so audio arriving before a
        // session exists or after it ends is discarded.
        if (!this.owner.owner.running) {
            return;
        }
        FreeTalkModelImpl service = this.owner.owner;
        if (service.asr == null) {
            return;
        }
        // encode and write in frames of at most 1280 bytes
        for (int offset = 0; offset < length; offset += 1280) {
            int slice = Math.min(1280, length - offset);
            byte[] chunk = new byte[slice];
            System.arraycopy(data, offset, chunk, 0, slice);

            byte[] encoded = service.encoder.encode(chunk, false);
            // A null encoding skips only this frame.
            if (encoded == null) continue;

            byte[] copy = encoded.clone();
            service.asr.write(copy);
        }
    }


    @Override
    public void onVolume(double v) {
        RtasrDispatcher listener = this.owner.owner.volumeListener;
        if (listener != null) {
            listener.handle(v);
        }
    }

    @Override
    public void onRecordingState(boolean isRecording) {
        // The recording state is delivered to errorListener as a Boolean.
        RtasrDispatcher listener = owner.owner.errorListener;
        if (listener != null) {
            listener.handle(isRecording);
        }
    }

}
