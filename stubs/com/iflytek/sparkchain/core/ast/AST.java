// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.ast.AST: speech translation. Each
// write is "heard" (SdkStandIn.recognize) and answered with the text and its stand-in translation
// into the "target_lang" parameter; stop(false) sends the final result (status 2).
package com.iflytek.sparkchain.core.ast;

import com.iflytek.sparkchain.core.SdkStandIn;
import com.iflytek.sparkchain.core.asr.RegionType;

import java.util.HashMap;
import java.util.Map;

/**
 * Recognition and translation are computed locally, with no network session, while the SDK streams
 * the written audio to its online service and receives both texts from it.
 */
public class AST {
    private final Map<String, Object> params = new HashMap<>();
    private AstCallbacks callbacks;
    private Object usrTag;
    private String sid;
    private boolean running;
    private final StringBuilder heard = new StringBuilder();

    /**
     * The region is ignored in this stub, while the SDK uses it to choose which regional service
     * it reaches.
     */
    public AST(RegionType region) {
    }

    public void setParams(String key, String value) { params.put(key, value); }
    public void setParams(String key, int value) { params.put(key, value); }

    public void registerCallbacks(AstCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int start(String lang, String encoding, int sampleRate, Object usrTag) {
        if (running) {
            return 18002;
        }
        this.usrTag = usrTag;
        sid = SdkStandIn.newSid("ast");
        heard.setLength(0);
        running = true;
        return 0;
    }

    public int write(byte[] audio) {
        if (!running) {
            return 18003;
        }
        String words = SdkStandIn.recognize(audio);
        if (!words.isEmpty()) {
            heard.append(heard.length() > 0 ? " " : "").append(words);
            deliver(1);
        }
        return 0;
    }

    public int stop(boolean immediate) {
        if (!running) {
            return 18003;
        }
        running = false;
        if (!immediate) {
            deliver(2);
        }
        return 0;
    }

    private void deliver(int status) {
        AstCallbacks cbs = callbacks;
        if (cbs == null) {
            return;
        }
        String text = heard.toString();
        Object target = params.get("target_lang");
        ASTResult result = new ASTResult(sid, status, text, target == null ? "" : SdkStandIn.translate(text, String.valueOf(target)));
        Object tag = usrTag;
        SdkStandIn.ENGINE.execute(() -> cbs.onResult(result, tag));
    }

    public static class ASTResult {
        private final String sid, src, dst;
        private final int status;

        ASTResult(String sid, int status, String src, String dst) {
            this.sid = sid;
            this.status = status;
            this.src = src;
            this.dst = dst;
        }

        public String getSid() { return sid; }
        public int getStatus() { return status; }
        public String getSrc() { return src; }
        public String getDst() { return dst; }
    }

    public static class ASTError {
        private final int code;
        private final String errMsg;

        public ASTError(int code, String errMsg) {
            this.code = code;
            this.errMsg = errMsg;
        }

        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
    }
}
