// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.rtasr.RTASR: real-time
// transcription with translation. Each write is "heard" (see SdkStandIn.recognize) and answered
// with a partial result; silence after words, or stop, sends the sentence's final result (status 2);
// stop then ends the session (status 3).
package com.iflytek.sparkchain.core.rtasr;

import android.content.Context;

import com.iflytek.sparkchain.core.SdkStandIn;
import com.iflytek.sparkchain.core.asr.RegionType;

/**
 * No connection is made: the API key, context and region are ignored, recognition happens locally,
 * and the Ost settings, transType, transStrategy and vadMdn have no effect, while the SDK streams
 * the audio to its real-time transcription service.
 */
public class RTASR {
    private RTASRCallbacks callbacks;
    private String lang = "cn", targetLang, transType, encoding, accent, domain, dwa;
    private int roleType, transStrategy, vadMdn, spkdia;
    private Object usrTag;
    private String sid;
    private final StringBuilder heard = new StringBuilder();
    private boolean running;

    public RTASR(String apiKey) {
    }

    public RTASR(Context context, RegionType region) {
    }

    public void lang(String lang) { this.lang = lang; }
    public void targetLang(String targetLang) { this.targetLang = targetLang; }
    public void transType(String transType) { this.transType = transType; }
    public void transStrategy(int transStrategy) { this.transStrategy = transStrategy; }
    public void roleType(int roleType) { this.roleType = roleType; }
    public void vadMdn(int vadMdn) { this.vadMdn = vadMdn; }
    public void OstAccent(String accent) { this.accent = accent; }
    public void OstDomain(String domain) { this.domain = domain; }
    public void OstDwa(String dwa) { this.dwa = dwa; }
    public void OstEncoding(String encoding) { this.encoding = encoding; }
    public void OstSpkdia(int spkdia) { this.spkdia = spkdia; }

    public void registerCallbacks(RTASRCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int start(Object usrTag) {
        if (running) {
            return 18002; // a session is already running
        }
        this.usrTag = usrTag;
        sid = SdkStandIn.newSid("rta");
        heard.setLength(0);
        running = true;
        RTASRCallbacks cbs = callbacks;
        if (cbs != null) {
            SdkStandIn.ENGINE.execute(cbs::onBeginOfSpeech);
        }
        return 0;
    }

    public int write(byte[] audio) {
        if (!running) {
            return 18003; // not started
        }
        String words = SdkStandIn.recognize(audio);
        if (!words.isEmpty()) {
            heard.append(heard.length() > 0 ? " " : "").append(words);
            deliver(1);
        } else if (heard.length() > 0) {
            // Silence after speech ends the sentence (voice activity detection): its final result
            // goes out, and the next words start a new sentence.
            deliver(2);
            heard.setLength(0);
        }
        return 0;
    }

    public int stop() {
        if (!running) {
            return 18003;
        }
        running = false;
        deliver(2);
        heard.setLength(0);
        deliver(3); // the session's end
        RTASRCallbacks cbs = callbacks;
        if (cbs != null) {
            SdkStandIn.ENGINE.execute(cbs::onEndOfSpeech);
        }
        return 0;
    }

    private void deliver(int status) {
        RTASRCallbacks cbs = callbacks;
        if (cbs == null) {
            return;
        }
        String text = heard.toString();
        String dst = targetLang == null ? "" : SdkStandIn.translate(text, targetLang);
        String role = roleType > 0 ? "1" : "0";
        // The raw result carries only the role and language here, while the SDK passes on the
        // service's own response.
        String raw = "{\"data\":\"{\\\"role\\\":\\\"" + role + "\\\",\\\"lang\\\":\\\"" + lang + "\\\"}\"}";
        RtAsrResult result = new RtAsrResult(sid, status, text, raw, new TransResult(text, dst, status));
        Object tag = usrTag;
        SdkStandIn.ENGINE.execute(() -> cbs.onResult(result, tag));
    }

    public static class TransResult {
        private final String src, dst;
        private final int status;

        TransResult(String src, String dst, int status) {
            this.src = src;
            this.dst = dst;
            this.status = status;
        }

        public String getSrc() { return src; }
        public String getDst() { return dst; }
        public int getStatus() { return status; }
    }

    public static class RtAsrResult {
        private final String sid, data, rawResult;
        private final int status;
        private final TransResult transResult;

        RtAsrResult(String sid, int status, String data, String rawResult, TransResult transResult) {
            this.sid = sid;
            this.status = status;
            this.data = data;
            this.rawResult = rawResult;
            this.transResult = transResult;
        }

        public String getSid() { return sid; }
        public int getStatus() { return status; }
        public String getData() { return data; }
        public String getRawResult() { return rawResult; }
        public TransResult getTransResult() { return transResult; }
    }

    public static class RtAsrError {
        private final String sid, errMsg;
        private final int code;

        public RtAsrError(String sid, int code, String errMsg) {
            this.sid = sid;
            this.code = code;
            this.errMsg = errMsg;
        }

        public String getSid() { return sid; }
        public int getCode() { return code; }
        public int getErrCode() { return code; }
        public String getErrMsg() { return errMsg; }
    }
}
