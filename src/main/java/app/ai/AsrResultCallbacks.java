package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.selviro.ai.data.ASRData;

import app.log.Logger2;

/**
 * ASR 回调适配
 * Callback adapter for the SparkChain ASR engine.
 *
 * <p>This class:
 * <ul>
 *     <li>Forwards recognition results to the recognizer's listener</li>
 *     <li>Logs recognition results and errors</li>
 *     <li>Stops the recognizer when a final result is received or an error occurs</li>
 * </ul>
 */
public final class AsrResultCallbacks implements AsrCallbacks {
    private static final String TAG = "ASRModelImplIfOversea";

    // 主模型引用
    public final AsrRecognizer owner;

    /**
     * Constructs a new callback adapter bound to the given {@link AsrRecognizer}.
     *
     * @param model  The recognizer receiving the callbacks.
     */
    public AsrResultCallbacks(AsrRecognizer model)
    {
        this.owner = model;
    }

    /**
     * 开始识别
     */
    public void onBeginOfSpeech()
    {
    }

    /**
     * 结束识别
     */
    public void onEndOfSpeech()
    {
    }

    /**
     * 识别错误回调
     *
     * @param error 错误信息
     */
    public void onError(ASR.ASRError error, Object usrTag)
    {
        // On error the recognizer is marked stopped before stop is called.
        Logger2.info(TAG, "ASR.ASRError error " + error.getCode());
        // 识别结束
        owner.started = false;

        owner.stop();
    }

    /**
     * 录音音量回调
     *
     * @param vol    音量大小
     * @param usrTag 用户标识
     */
    public void onRecordVolume(double vol, int usrTag)
    {
    }


    /**
     * 识别结果回调
     *
     * @param result 识别结果
     */
    public void onResult(ASR.ASRResult result, Object usrTag)
    {
        Logger2.info(TAG, "onASRResult begin = " + result.getBegin());
        Logger2.info(TAG, "onASRResult end = " + result.getEnd());
        Logger2.info(TAG, "onASRResult status = " + result.getStatus());
        Logger2.info(TAG, "onASRResult bestMatchText = " + result.getBestMatchText());
        Logger2.info(TAG, "onASRResult tag = " + usrTag);

        ASRData asrData = new ASRData(result.getStatus(), result.getBestMatchText());
        // Partial and final results are both forwarded, but only when a model is set.
        if (owner.model != null)
            owner.model.onAsrResult(asrData);

        // Status 2 is the final result, so recognition ends here just as it does on an error.
        if (result.getStatus() == 2)
        {
            // 识别结束
            owner.started = false;

            owner.stop();
        }
    }
}
