// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.asr.ASR: dictation. Each write is
// "heard" (SdkStandIn.recognize) and answered with a partial result; a silence of vgap ms ends the
// transcription and the next words start another, each with its own language; stop(false) sends
// the final result (status 2) of everything written, stop(true) drops the session without a result.
package com.iflytek.sparkchain.core.asr;

import com.iflytek.sparkchain.core.SdkStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ASR {
    private final String language;
    private AsrCallbacks callbacks;
    private Object usrTag;
    private boolean running;
    private long begin, lastWords;
    private int vadEos, vgap;
    private final StringBuilder heard = new StringBuilder();
    private final List<Transcription> ended = new ArrayList<>();

    public ASR(String language, String domain, String accent) {
        this.language = language;
    }

    public void registerCallbacks(AsrCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void vadEos(int ms) { vadEos = ms; }
    public void vgap(int ms) { vgap = ms; }

    public int start(AudioAttributes attributes, Object usrTag) {
        if (running) {
            return 18002;
        }
        this.usrTag = usrTag;
        running = true;
        heard.setLength(0);
        ended.clear();
        begin = System.currentTimeMillis();
        AsrCallbacks cbs = callbacks;
        if (cbs != null) {
            SdkStandIn.ENGINE.execute(cbs::onBeginOfSpeech);
        }
        return 0;
    }

    public int write(byte[] audio) {
        if (!running) {
            return 18003;
        }
        String words = SdkStandIn.recognize(audio);
        if (!words.isEmpty()) {
            heard.append(words);
            lastWords = System.currentTimeMillis();
            deliver(1);
        } else if (vgap > 0 && heard.length() > 0 && System.currentTimeMillis() - lastWords >= vgap) {
            ended.add(transcription(heard.toString()));
            heard.setLength(0);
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
        AsrCallbacks cbs = callbacks;
        if (cbs != null) {
            SdkStandIn.ENGINE.execute(cbs::onEndOfSpeech);
        }
        return 0;
    }

    private void deliver(int status) {
        AsrCallbacks cbs = callbacks;
        if (cbs == null) {
            return;
        }
        List<Transcription> all = new ArrayList<>(ended);
        if (heard.length() > 0) {
            all.add(transcription(heard.toString()));
        }
        StringBuilder text = new StringBuilder();
        all.forEach(t -> t.getSegments().forEach(w -> text.append(w.getText())));
        ASRResult result = new ASRResult(status, text.toString(), begin, System.currentTimeMillis(), all);
        Object tag = usrTag;
        SdkStandIn.ENGINE.execute(() -> cbs.onResult(result, tag));
    }

    private Transcription transcription(String text) {
        // A segment a word, as the SDK gives them: a CJK character, or other letters with the space
        // before them. A multilingual session ("mul_..." or "mq_...") tells each segment's language:
        // Chinese for a CJK character, English otherwise; other sessions hear their own language.
        List<Segment> words = new ArrayList<>();
        Matcher word = Pattern.compile("\\s*([\\u4E00-\\u9FFF]|[^\\s\\u4E00-\\u9FFF]+)").matcher(text);
        while (word.find()) {
            String lg = !language.startsWith("mul") && !language.startsWith("mq") ? language : word.group(1).matches("[\\u4E00-\\u9FFF]") ? "cn" : "en";
            words.add(new Segment(word.group(), lg));
        }
        return new Transcription(words);
    }

    public static class ASRResult {
        private final int status;
        private final String bestMatchText;
        private final long begin, end;
        private final List<Transcription> transcriptions;

        ASRResult(int status, String text, long begin, long end, List<Transcription> transcriptions) {
            this.status = status;
            this.bestMatchText = text;
            this.begin = begin;
            this.end = end;
            this.transcriptions = transcriptions;
        }

        public int getStatus() { return status; }
        public String getBestMatchText() { return bestMatchText; }
        public long getBegin() { return begin; }
        public long getEnd() { return end; }
        public List<Transcription> getTranscriptions() { return transcriptions; }
    }

    public static class ASRError {
        private final int code;
        private final String errMsg;

        public ASRError(int code, String errMsg) {
            this.code = code;
            this.errMsg = errMsg;
        }

        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
    }
}
