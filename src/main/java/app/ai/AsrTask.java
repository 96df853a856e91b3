/*
 * Runnable that starts or stops recognition for an AsrEngine. Mode 0 creates a Mandarin ASR
 * session, registers callbacks and starts the engine's recorder only if the session start returns
 * 0. Any other mode clears the recorder's recording flag, stops the session and clears running.
 */
package app.ai;

import app.log.Logger2;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.data.ErrorMsg;

import app.bluetooth2.Strings;
import app.log.AudioRecorder;

public final class AsrTask implements Runnable {
    public final AsrEngine owner;
    public final int mode;
    public AsrTask(AsrEngine owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AsrEngine asrEngine = this.owner;
                // A new ASR replaces any earlier instance on the engine at every start.
                asrEngine.asr = new ASR("mul_cn", "slm", "mandarin");
                asrEngine.asr.registerCallbacks(new AsrCallbackImpl(asrEngine));
                AudioAttributes audioAttributes = new AudioAttributes();
                int ret = asrEngine.asr.start(audioAttributes, "ASRModelImplIf");
                Logger2.logWithValue("asr.arun ret:", ret, "ASRModelImplIf");

                if (0 == ret) {
                    AudioRecorder engine = asrEngine.buffer;
                    // The recorder callback is set before start(), so captured audio has a handler
                    // from the first chunk.
                    engine.callback = new AsrCallbackImpl(asrEngine);
                    engine.start();

                } else {
                    // On a nonzero result, running is reset so the engine is not left marked as
                    // running, and the listener gets an empty final result, so its screen stops
                    // listening instead of waiting for speech that never comes.
                    asrEngine.running = false;
                    new ErrorMsg("ASRModelImplIf", 0, Strings.concat(ret, "run error:"));
                    if (asrEngine.listener != null) asrEngine.listener.onAsrResult(new ASRData(2, ""));
                    return;
                }
                return;
            default:

                AsrEngine asrEngine1 = this.owner;
                // Stop order: recorder flag first, then stop(true) on ASR (skipped when null),
                // then running is cleared.
                asrEngine1.buffer.recording = false;
                if (asrEngine1.asr != null) {
                    asrEngine1.asr.stop(true);
                }
                asrEngine1.running = false;
                return;
        }
    }
}
