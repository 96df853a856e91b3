/*
 * Feeds recorded audio into the owner's ASR engine and relays recognition results back to it.
 * Non-empty audio buffers go to owner.asr.write. Each result is logged, wrapped as an ASRData of
 * its status and best-match text, and passed to owner.listener when one is set. A final result
 * (status 2) or an error clears owner.running and calls owner.stop, so these callbacks, not the
 * caller, reset the engine's running flag.
 */
package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.selviro.ai.data.ASRData;

import app.log.AudioDataListener;
import app.log.Logger2;

@SuppressWarnings("ALL")
public final class AsrCallbackImpl implements AsrCallbacks, AudioDataListener {

    public final AsrEngine owner;
    public AsrCallbackImpl(AsrEngine owner){
        this.owner = owner;
    }

    @Override
    public void onAudioStart() {

    }

    @Override
    public void onAudioData(byte[] bytes, int i) {
        // Empty buffers are dropped before they reach the engine; the int argument is not
        // consulted, so the whole array is written.
        if (bytes.length == 0) return;
        owner.asr.write(bytes);

    }

    @Override
    public void onAudioStop() {

    }

    @Override
    public void onVolumeChanged(double v) {

    }

    @Override
    public void onRecordVolume(double d, int i) {
    }


    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onResult(ASR.ASRResult result, Object usrTag) {
        Logger2.debug("ASRModelImplIf",
                "onASRResult begin = " + result.getBegin());
        Logger2.debug("ASRModelImplIf",
                "onASRResult end = " + result.getEnd());
        Logger2.debug("ASRModelImplIf",
                "onASRResult status = " + result.getStatus());
        //获取本次识别某个段的结果识别结果
        Logger2.debug("ASRModelImplIf",
                "onASRResult bestMatchText = " + result.getBestMatchText());
        Logger2.debug("ASRModelImplIf",
                "onASRResult tag = " + usrTag);

        ASRData data = new ASRData(result.getStatus(), result.getBestMatchText());

        if (this.owner.listener!= null)
            this.owner.listener.onAsrResult(data);

        // Status 2 is the last result; running is cleared before the stop task is queued.
        if (result.getStatus() == 2) {
            owner.running = false;
            owner.stop();
           
        }

    }

    @Override
    public void onError(ASR.ASRError error, Object usrContext) {
        // Unlike onResult, no ASRData reaches the listener on error; only the cleared running flag
        // and the stop call mark the end.
        Logger2.debug("ASRModelImplIf", "ASR.ASRError error " + error.getCode());
        owner.running = false;
        owner.stop();
    }


}
