package app.ai;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.RTASRData;

import app.dispatch.TaggedCallback;
import app.log.Logger2;
import app.util.TextUtils2;

/**
 * RTASR callbacks of the overseas recording model: each result goes to the model's result
 * listener as RTASRData; with translation on, a final result is then translated by the model's
 * translator and sent again with its translation.
 */
public final class RtasrOverseaCallbacks implements RTASRCallbacks {
    private static final String TAG = "RTASRModelImplIfOversea";

    public final RecordModelImpl recordModel;
    public final String lang;
    public final String tranLanguage;
    public final String params;
    /** The pid of the sentence being heard; null between sentences. */
    public String pid;

    public RtasrOverseaCallbacks(RecordModelImpl recordModel, String lang, String tranLanguage, String params) {
        this.recordModel = recordModel;
        this.lang = lang;
        this.tranLanguage = tranLanguage;
        this.params = params;
    }

    @Override
    public void onResult(RTASR.RtAsrResult result, Object usrTag) {
        int status = result.getStatus();
        String text = result.getData();
        // The translation state stays 0 here; TaggedCallback sets it to 2 with the translated text.
        RTASRData data = new RTASRData((String) usrTag, result.getSid(), status, lang, text, 0, tranLanguage, null);
        // One pid a sentence: partial results share it, the final one (status 2) closes it, and its
        // translation comes back on the same data, so listeners can join the two.
        if (pid == null) pid = java.util.UUID.randomUUID().toString();
        data.setPid(pid);
        if (status == 2) pid = null;
        recordModel.rtasrData = data;
        Logger2.log(TAG, "notifyRTASRData " + data);
        ResultCallback listener = recordModel.resultListener;
        if (listener != null) {
            listener.onResult(data);
        }
        if (recordModel.useTranslation && status == 2 && !TextUtils2.isBlank(text)) {
            recordModel.lock.translate(params, lang, tranLanguage, text, new TaggedCallback(this, 26, data));
        }
    }

    /** Any RTASR error marks the model as not running. */
    @Override
    public void onError(RTASR.RtAsrError error, Object usrTag) {
        Logger2.info(TAG, "errorcode:" + error.getCode());
        recordModel.running = false;
    }
}
