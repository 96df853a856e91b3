// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.its.ITS: text translation,
// answered with the stand-in translation of the text it is given (SdkStandIn.translate).
package com.iflytek.sparkchain.core.its;

import com.iflytek.sparkchain.core.SdkStandIn;

/**
 * Translation is computed locally, and the source language and translation type are ignored, while
 * the SDK sends the text to its online translation service.
 */
public class ITS {
    private final String from, to;
    private ITSCallbacks callbacks;

    public ITS(String from, String to, TransType type) {
        this.from = from;
        this.to = to;
    }

    public void registerCallbacks(ITSCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int arun(String text, Object usrTag) {
        if (text == null || text.isEmpty()) {
            return 18301;
        }
        ITSCallbacks cbs = callbacks;
        String sid = SdkStandIn.newSid("its");
        if (cbs != null) {
            SdkStandIn.ENGINE.execute(() -> cbs.onResult(new ITSResult(sid, 2, new TransResult(text, SdkStandIn.translate(text, to))), usrTag));
        }
        return 0;
    }

    public static class TransResult {
        private final String src, dst;

        TransResult(String src, String dst) {
            this.src = src;
            this.dst = dst;
        }

        public String getSrc() { return src; }
        public String getDst() { return dst; }
    }

    public static class ITSResult {
        private final String sid;
        private final int status;
        private final TransResult transResult;

        ITSResult(String sid, int status, TransResult transResult) {
            this.sid = sid;
            this.status = status;
            this.transResult = transResult;
        }

        public String getSid() { return sid; }
        public int getStatus() { return status; }
        public TransResult getTransResult() { return transResult; }
    }

    public static class ITSError {
        private final String sid, errMsg;
        private final int code;

        public ITSError(String sid, int code, String errMsg) {
            this.sid = sid;
            this.code = code;
            this.errMsg = errMsg;
        }

        public String getSid() { return sid; }
        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
    }
}
