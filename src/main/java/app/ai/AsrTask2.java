/*
 * Stops or starts the ASR session of an AsrRecognizer, chosen by kind. Kind 0 stops recording and
 * the ASR session and clears started. Any other value creates a new ASR, registers
 * AsrResultCallbacks, configures mono 16 kHz 16-bit speex-wb input and starts it. Only when start
 * returns 0 is an AsrAudioCallback attached to the recorder and recording begun, which is what
 * routes audio into the session.
 */
package app.ai;

import app.log.Logger2;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.selviro.ai.data.ErrorMsg;

import app.bluetooth2.Strings;
import app.log.AudioRecorder;

public final class AsrTask2 implements Runnable {
    public final int kind;
    public final AsrRecognizer owner;

    public AsrTask2(AsrRecognizer owner, int type) {
        this.kind = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                AsrRecognizer state = this.owner;
                state.state.recording = false;
                ASR asr = state.asr;
                // asr is null if no start has run; stopping the session is then skipped, but
                // started is still cleared.
                if (asr != null) {
                    asr.stop(true);
                }
                state.started = false;
                return;
            default:
                AsrRecognizer state2 = this.owner;
                // Each start builds a fresh ASR and replaces whatever owner.asr held before.
                state2.asr = new ASR("mq_cbm", "iat", "mandarin");
                state2.asr.registerCallbacks(new AsrResultCallbacks(state2));

                AudioAttributes requester = new AudioAttributes();
                requester.setChannels(1);
                requester.setEncoding("speex-wb");
                requester.setSampleRate(16000);
                requester.setBitdepth(16);
                state2.asr.vgap(1000);
                state2.asr.vadEos(60000);
                int result = state2.asr.start(requester, "ASRModelImplIfOversea");
                Logger2.logCode("asr.arun ret:", result, "ASRModelImplIfOversea");

                // On any nonzero code the recorder is not started, and started is reset so a later
                // start can try again.
                if (result == 0) {
                    AudioRecorder state1 = state2.state;
                    state1.listener = new AsrAudioCallback(state2);
                    state1.start();

                } else {
                    state2.started = false;
                    new ErrorMsg("ASRModelImplIfOversea", 0, Strings.format(result, "run error:"));
                }
        }
    }


}
