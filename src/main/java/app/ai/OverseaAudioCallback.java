/*
 * Forwards audio only while the owning RecordModelImpl, reached through a
 * RecordServiceConnection2, is running, has an rtasr stream and has no stop requested. The play
 * type decides whether rtasr gets the raw buffer or encoded chunks; the raw buffer is mirrored
 * either way. Volume goes to stopListener, and recording-state changes open or close the PCM file
 * at pcmPath.
 */
package app.ai;

import com.selviro.ai.service.RecordingCallback;

import app.log.Logger2;
import app.model.PlayType;
import app.state.ServiceHolder;
import app.bluetooth2.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Sends recorder audio to RecordModelImpl's rtasr stream and mirrors the raw PCM to the pcmPath
 * file and to its pcmListener.
 */
public final class OverseaAudioCallback implements RecordingCallback {
    public final RecordServiceConnection2 owner;

    @Override
    public final void onAudioData(byte[] data, int size) {
        if (this.owner.owner.running) {
            RecordModelImpl rtasrOS = this.owner.owner;
            if (rtasrOS.rtasr != null && !rtasrOS.stopRequested) {
                // The PCM play type writes the buffer as it is; every other play type is encoded
                // first.
                if (ServiceHolder.instance.playType == PlayType.PCM) {
                    rtasrOS.rtasr.write(data);
                } else {
                    int offset = 0;

                    // Encode in chunks of at most 1280 bytes before sending
                    int chunk;
                    byte[] pcm;
                    for (int length = data.length; offset < length; offset += pcm.length) {
                        // For a 1300-byte buffer the loop encodes 1280 bytes and then 20 bytes;
                        // the offset advances by each chunk's length.
                        chunk = Math.min(1280, length - offset);
                        pcm = new byte[chunk];
                        System.arraycopy(data, offset, pcm, 0, chunk);
                        byte[] encoded = rtasrOS.encoder.encode(pcm, false);
                        if (encoded != null) {
                            rtasrOS.rtasr.write(encoded.clone());
                        }
                    }
                }

                // The whole buffer is mirrored, and only after it has been sent, so the file and
                // pcmListener get the same bytes rtasr received before encoding.
                int length = data.length;
                OutputStream pcmOutput = this.owner.owner.pcmOutput;
                if (pcmOutput != null) {
                    try {
                        pcmOutput.write(data, 0, length);
                    } catch (IOException e) {
                        Strings.logError(e, new StringBuilder("writePcmData error "), "RTASRModelImplIfOversea");
                    }

                }
                ResultCallback pcmListener = this.owner.owner.pcmListener;
                if (pcmListener != null) {
                    // pcmListener receives the recorder's byte array itself.
                    pcmListener.onResult(data);
                }
            }
        }
    }

    @Override
    public final void onVolume(double volume) {
        ResultCallback stopListener = this.owner.owner.stopListener;
        if (stopListener != null) {
            stopListener.onResult(volume);
        }

    }

    @Override
    public final void onRecordingState(boolean isRecording) {
        if (isRecording) {
            RecordModelImpl rtasrOS = this.owner.owner;
            File pcmFile = new File(rtasrOS.pcmPath);

            try {
                // The file at pcmPath is truncated each time recording starts; a failed open
                // leaves pcmOutput unchanged.
                rtasrOS.pcmOutput = new FileOutputStream(pcmFile);
                Logger2.info("RTASRModelImplIfOversea", "initPcmOutputStream");
            } catch (IOException e) {
                Strings.logError(e, new StringBuilder("initPcmOutputStream error "), "RTASRModelImplIfOversea");
            }

        } else {
            RecordModelImpl rtasrOS = this.owner.owner;
            if (rtasrOS.pcmOutput != null) {
                try {
                    rtasrOS.pcmOutput.close();
                    // pcmOutput is cleared only after a successful close.
                    rtasrOS.pcmOutput = null;
                    Logger2.info("RTASRModelImplIfOversea", "closePcmOutputStream");
                } catch (IOException e) {
                    Logger2.info("RTASRModelImplIfOversea", "closePcmOutputStream error " + e.getMessage());
                }
            }

        }
    }

    public OverseaAudioCallback(RecordServiceConnection2 a) {
        this.owner = a;
    }
}
