// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.tts.TTS: speech synthesis. The
// stand-in "speaks" 16 kHz 16-bit PCM, one short tone per character of the text (pitch from the
// character, length from the speed), in one chunk per sentence and a last chunk with status 2.
package com.iflytek.sparkchain.core.tts;

import com.iflytek.sparkchain.core.SdkStandIn;

import java.io.ByteArrayOutputStream;

/**
 * No speech is synthesized: each character becomes a tone, while the SDK returns the spoken text
 * as audio from its online service.
 */
public class TTS {
    protected TTSCallbacks callbacks;
    protected int speed = 50, pitch = 50;
    private volatile boolean stopped;

    public void registerCallbacks(TTSCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int aRun(String text, Object usrTag) {
        if (text == null || text.isEmpty()) {
            return 18301;
        }
        stopped = false;
        TTSCallbacks cbs = callbacks;
        SdkStandIn.ENGINE.execute(() -> {
            if (cbs == null) {
                return;
            }
            String[] parts = text.split("(?<=[.!?。！？])");
            for (int i = 0; i < parts.length && !stopped; i++) {
                cbs.onResult(new TTSResult(i == parts.length - 1 ? 2 : 1, pcm(parts[i])), usrTag);
            }
        });
        return 0;
    }

    public void stop() {
        stopped = true;
    }

    private byte[] pcm(String text) {
        int perChar = 16000 * 150 / 1000 * 50 / Math.max(1, speed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c = 0; c < text.length(); c++) {
            double f = 200 + (text.charAt(c) % 40) * 10 + pitch;
            for (int n = 0; n < perChar; n++) {
                short s = Character.isWhitespace(text.charAt(c)) ? 0 : (short) (8000 * Math.sin(2 * Math.PI * f * n / 16000));
                out.write(s & 0xff);
                out.write((s >> 8) & 0xff);
            }
        }
        return out.toByteArray();
    }

    public static class TTSResult {
        private final int status;
        private final byte[] data;

        TTSResult(int status, byte[] data) {
            this.status = status;
            this.data = data;
        }

        public int getStatus() { return status; }
        public int getCode() { return 0; }
        public byte[] getData() { return data; }
    }

    public static class TTSError {
        private final int code;
        private final String errMsg;

        public TTSError(int code, String errMsg) {
            this.code = code;
            this.errMsg = errMsg;
        }

        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
        public byte[] getData() { return null; }
        public int getStatus() { return -1; }
    }
}
