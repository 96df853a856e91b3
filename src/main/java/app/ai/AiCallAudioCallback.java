/*
 * Connects the call-recording service to an AiCallModel reached through owner.owner. Recorded
 * audio goes to the model's RTASR stream only while the model's cancelled flag is set, asr exists
 * and sessionActive is false. When recording stops, the call is torn down: STOPPED is dispatched,
 * asr is stopped and any pending Retrofit LLM call is cancelled. It then clears cancelled,
 * sessionActive and calling, and clears the service recorder's recording flag when the service is
 * bound.
 */
package app.ai;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.service.CallRecordListener;
import com.selviro.ai.service.AiCallRecordService;

import app.log.AudioRecorder;
import app.log.Logger2;
import app.constant.ChatState;
import app.model.PlayType;
import app.state.ServiceHolder;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.SummaryStateCallback;

public final class AiCallAudioCallback implements CallRecordListener {

    public final AiChatServiceConnection owner;

    @Override
    public final void onAudioData(byte[] data) {
        if (((AiCallModel) owner.owner).cancelled) {
            AiCallModel model = (AiCallModel) owner.owner;
            RTASR asr = model.asr;
            if (asr != null && !model.sessionActive) {
                // With SPEEX playback the PCM is encoded first; any other play type writes the
                // buffer to asr unchanged.
                if (ServiceHolder.instance.playType == PlayType.SPEEX) {
                    int offset = 0;
                    int len = data.length;

                    // Encode in chunks of at most 1280 bytes before sending
                    int chunk;
                    byte[] encoded;
                    for (; offset < len; offset += chunk) {
                        // Worked example: a 3000-byte buffer gives chunks of 1280, 1280 and 440
                        // bytes, each encoded on its own; a chunk for which the encoder returns
                        // null sends nothing.
                        chunk = Math.min(1280, len - offset);
                        byte[] pcm = new byte[chunk];
                        System.arraycopy(data, offset, pcm, 0, chunk);
                        encoded = model.audioEncoder.encode(pcm, false);
                        if (encoded != null) {
                            model.asr.write(encoded.clone());
                        }
                    }

                } else {
                    asr.write(data);
                }
            }
        }
    }

    @Override
    public final void onRecordingStateChanged(boolean recording, boolean muted) {
        Logger2.info("AIChatCallModelImpl", "onServiceStateChanged: isRecording=" + recording + ", isMuted=" + muted);

        LiveDataResultRelay errorListener = ((AiCallModel) owner.owner).errorListener;
        if (errorListener != null) {
            // On every state change the listener receives the muted flag, not the recording flag.
            errorListener.onResult(muted);
        }

        if (!recording) {
            AiCallModel model = (AiCallModel) owner.owner;
            StateInfo info = new StateInfo(ChatState.STOPPED);
            SummaryStateCallback stateListener = model.stateListener;
            if (stateListener != null) {
                stateListener.dispatch(info);
            }

            AiCallModel callModel = (AiCallModel) owner.owner;
            Logger2.info("AIChatCallModelImpl", "stopAICall");
            RTASR asr = callModel.asr;
            if (asr != null) {
                asr.stop();
            }
            // Clearing cancelled here also stops onAudioData from forwarding any further buffers
            // to asr.
            callModel.cancelled = false;
            retrofit2.Call llmCall = callModel.llm;
            // isCanceled is checked so a call that is already cancelled is not cancelled and
            // logged a second time.
            if (llmCall != null && !llmCall.isCanceled()) {
                callModel.llm.cancel();
                Logger2.info("AIChatCallModelImpl", "Cancelled current LLM call");
            }
            callModel.sessionActive = false;
            // The service's recorder flag is cleared only while the service is bound.
            if (callModel.bound) {
                AiCallRecordService callRecordService = callModel.recordService;
                if (callRecordService != null) {
                    AudioRecorder state = callRecordService.recorder;
                    if (state != null && state.recording) {
                        callRecordService.recorder.recording = false;
                    }
                }
            }
            callModel.calling = false;
        }

    }

    public AiCallAudioCallback(AiChatServiceConnection owner) {
        this.owner = owner;
    }
}
