/*
 * Receives recorder events for an RtasrRecorder reached through owner.owner. While recognizing is
 * set, ast is non-null and cancelled is false, the first size bytes of each buffer are appended
 * raw to pcmStream and then sent to ast as encoded chunks. Volume readings go to transListener.
 * Recording-state changes open or close the cache PCM file that pcmStream writes to.
 */
package app.ai;

import com.selviro.ai.service.RecordingCallback;

import app.log.Logger2;
import app.bluetooth2.Strings;
import app.util.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AstAudioCallback implements RecordingCallback {

    public final AstServiceConnection owner;

    @Override
    public final void onAudioData(byte[] data, int size) {
        if (this.owner.owner.recognizing) {
            RtasrRecorder recorder = this.owner.owner;
            if (recorder.ast != null && !recorder.cancelled) {
                OutputStream pcmStream = this.owner.owner.pcmStream;
                if (pcmStream != null) {
                    // A failed PCM write is only logged; the same audio is still encoded and sent
                    // to ast.
                    try {
                        pcmStream.write(data, 0, size);
                    } catch (IOException e) {
                        Strings.logError(e, new StringBuilder("writePcmData error "), "RTASRModelImplAST");
                    }
                }

                // Encode in chunks of at most 1280 bytes before sending
                int chunk;
                byte[] encoded;
                for(int offset = 0; offset < size; offset += chunk) {
                    // Only size bytes count, not data.length: with size 2600 the chunks are 1280,
                    // 1280 and 40 bytes.
                    chunk = Math.min(1280, size - offset);
                    byte[] pcm = new byte[chunk];
                    System.arraycopy(data, offset, pcm, 0, chunk);
                    encoded = recorder.audioEncoder.encode(pcm, false);
                    if (encoded != null) {
                        recorder.ast.write(encoded.clone());
                    }
                }

            }
        }
    }

    @Override
    public final void onVolume(double newSize) {
        ResultCallback transListener = this.owner.owner.transListener;
        if (transListener != null) {
            transListener.onResult(newSize);
        }

    }

    @Override
    public final void onRecordingState(boolean isRecording) {
        if (isRecording) {
            RtasrRecorder recorder = this.owner.owner;
            File pcmFile = new File(AppContext.context.getCacheDir(), "temp_record_audio.pcm");

            try {
                // A new FileOutputStream truncates any earlier temp_record_audio.pcm, so each
                // recording starts the file afresh; if opening fails, pcmStream keeps its previous
                // value.
                recorder.pcmStream = new FileOutputStream(pcmFile);
                Logger2.info("RTASRModelImplAST", "initPcmOutputStream");
            } catch (IOException e) {
                Strings.logError(e, new StringBuilder("initPcmOutputStream error "), "RTASRModelImplAST");
            }

        } else {
            RtasrRecorder recorder = this.owner.owner;
            if (recorder.pcmStream != null) {
                try {
                    recorder.pcmStream.close();
                    // The field is cleared only after a successful close; if close throws,
                    // pcmStream stays set.
                    recorder.pcmStream = null;
                    Logger2.info("RTASRModelImplAST", "closePcmOutputStream");
                } catch (IOException e) {
                    Logger2.info("RTASRModelImplAST", "closePcmOutputStream error " + e.getMessage());
                }
            }

        }
    }

    public AstAudioCallback(AstServiceConnection a) {
        this.owner = a;
    }

}
