// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.LLM. The answer is made from the
// prompt it receives: text generation answers with the question and the rounds it remembers,
// image understanding describes the image it was given, image generation draws a picture whose
// colour comes from the prompt. Results come in two parts (status 1, then 2) like the stream, a
// network round trip after the request.
package com.iflytek.sparkchain.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class LLM {
    static final int TEXT = 0, IMAGE_UNDERSTANDING = 1, IMAGE_GENERATION = 2;
    private final int kind;
    private final LLMConfig config;
    private final Memory memory;
    private final int width, height;
    private LLMCallbacks callbacks;
    private volatile boolean stopped;

    LLM(int kind, LLMConfig config, Memory memory, int width, int height) {
        this.kind = kind;
        this.config = config;
        this.memory = memory;
        this.width = width;
        this.height = height;
    }

    public void registerLLMCallbacks(LLMCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int arun(String question, Object usrContext) {
        return run(question, null, usrContext);
    }

    public int arun(String question, byte[] image, Object usrContext) {
        return run(question, image, usrContext);
    }

    public void clearHistory() {
        if (memory != null) {
            memory.rounds.clear();
        }
    }

    public void stop() {
        stopped = true;
    }

    private int run(String question, byte[] image, Object usrContext) {
        if (question == null || question.isEmpty()) {
            return 18301; // empty input, refused before any request
        }
        stopped = false;
        String sid = SdkStandIn.newSid("cht");
        // The answer comes back as over a network: after a round trip, so never before arun has returned.
        java.util.concurrent.CompletableFuture.delayedExecutor(100, java.util.concurrent.TimeUnit.MILLISECONDS, SdkStandIn.ENGINE).execute(() -> {
            LLMCallbacks cbs = callbacks;
            if (cbs == null) {
                return;
            }
            int promptTokens = question.length();
            if (kind == IMAGE_GENERATION) {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xFF000000 | question.hashCode());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                cbs.onLLMResult(new LLMResult(sid, "", out.toByteArray(), 2, promptTokens, 1), usrContext);
                return;
            }
            String answer;
            if (kind == IMAGE_UNDERSTANDING) {
                answer = "The image (" + (image == null ? 0 : image.length) + " bytes) asked about: " + question;
            } else {
                int remembered = memory == null ? 0 : memory.rounds.size();
                answer = "You asked: " + question + (remembered > 0 ? " (after " + remembered + " earlier rounds)" : "");
            }
            int half = answer.length() / 2;
            cbs.onLLMResult(new LLMResult(sid, answer.substring(0, half), null, 1, promptTokens, half), usrContext);
            if (stopped) {
                cbs.onLLMEvent(new LLMEvent(sid, 1, "stopped"), usrContext);
                return;
            }
            if (memory != null) {
                memory.add(question, answer);
            }
            cbs.onLLMResult(new LLMResult(sid, answer.substring(half), null, 2, promptTokens, answer.length()), usrContext);
        });
        return 0;
    }
}
