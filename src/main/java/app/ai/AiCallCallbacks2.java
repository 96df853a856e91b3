package app.ai;

import android.util.Log;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.AIChatListItem;

import app.model.PlayType;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.UUID;

/**
 * RTASR and LLM callbacks of the AI call model.
 *
 * <p>Responsibilities:
 * - Send finished speech recognition results to the LLM.
 * - Append streaming response fragments into a buffer.
 * - Flush full sentences to be spoken.
 * - Maintain question/answer history for the UI.
 */
public final class AiCallCallbacks2 implements RTASRCallbacks, LLMCallbacks {
    private static final String TAG = "AIChatCallModelImpl";

    // characters that end a sentence
    private static final String SENTENCE_END_CHARS = "\uff0c\u3002\uff01\uff1f.!?";

    /**
     * The AI call model these callbacks update.
     */
    public final AiChatCallModel model;

    /**
     * Creates a new callback handler tied to a specific AI chat model.
     *
     * @param model the {@link AiChatCallModel} instance
     */
    public AiCallCallbacks2(AiChatCallModel model) {
        this.model = model;
    }

    /**
     * Called when RTASR (speech recognition) detects the start of speech.
     */
    @Override
    public void onBeginOfSpeech() {
    }

    /**
     * Called when RTASR detects the end of speech.
     */
    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Handles an error during RTASR processing.
     *
     * @param rtAsrError the error object containing details
     * @param tag        user-provided tag for correlation
     */
    @Override
    public void onError(RTASR.RtAsrError rtAsrError, Object tag) {
        Logger2.info(TAG, "errorcode:" + rtAsrError.getCode());
        Logger2.info(TAG, "errortag:" + tag);
        // An RTASR error ends the call, so both flags drop.
        model.isAiCall = false;
        model.isRunning = false;
    }

    /**
     * Handles LLM-specific errors.
     *
     * @param llmError the error details from the LLM service
     * @param usrTag   user-provided tag for correlation
     */
    @Override
    public void onLLMError(LLMError llmError, Object usrTag) {
        Logger2.info(TAG, "onLLMError\n");
        Logger2.info(TAG, "onLLMError sid:" + llmError.getSid());
        Logger2.error(TAG, "errCode:" + llmError.getErrCode() + "errDesc:" + llmError.getErrMsg());
        // Clearing the busy flag lets the next final transcription start a new request.
        model.isLlmBusy = false;
    }

    /**
     * Called when the LLM emits a non-error event.
     *
     * @param llmEvent the event data (eventID and message)
     * @param usrTag   user-provided tag for correlation
     */
    @Override
    public void onLLMEvent(LLMEvent llmEvent, Object usrTag) {
        Logger2.info(TAG, "onLLMEvent\n");
        Log.w(TAG, "onLLMEvent: " + llmEvent.getEventID() + " " + llmEvent.getEventMsg());
    }

    /**
     * Called when the LLM produces a streaming result chunk.
     *
     * <p>Handles:
     * - Writing partial answers into the model's buffers.
     * - Flushing completed sentences to be spoken.
     * - Adding the completed reply to the history list.
     *
     * @param llmResult the streaming result object
     * @param usrTag    user-provided tag for correlation
     */
    @Override
    public void onLLMResult(LLMResult llmResult, Object usrTag) {
        // answerBuffer holds text not yet spoken. questionBuffer collects the whole reply for the
        // history.
        StringBuilder questionBuffer = model.questionBuffer;
        StringBuilder answerBuffer = model.answerBuffer;
        String sid = llmResult.getSid();
        String content = llmResult.getContent();
        int status = llmResult.getStatus();
        Logger2.info(TAG, "onLLMResult: " + status + " " + content);
        String question = (String) usrTag;

        // Append returned content to both buffers
        if (!TextUtils2.isBlank(content)) {
            // Blank chunks are not buffered, but a status 2 chunk still finishes the reply below.
            answerBuffer.append(content);
            questionBuffer.append(content);
            // Decide if we should flush current buffer for TTS
            boolean shouldFlush = (status == 2);
            if (!shouldFlush) {
                // The buffer must exceed 8 chars and this chunk must end with a sentence-end char.
                // A 10-char buffer whose chunk ends that way is flushed; a 6-char one waits.
                shouldFlush = answerBuffer.length() > 8
                        && SENTENCE_END_CHARS.indexOf(content.charAt(content.length() - 1)) != -1;
            }
            // When speaking is disabled the buffer is not cleared here. It is cleared when the
            // next request starts.
            if (shouldFlush && model.autoReply) {
                String text = answerBuffer.toString();
                AudioStateHolder.routeState.enqueue(TAG, text, model.language);
                answerBuffer.setLength(0);
            }
        }

        // When streaming ends, save the completed reply to history
        if (status == 2) {
            if (model.autoReply && answerBuffer.length() > 0) {
                AudioStateHolder.routeState.enqueue(TAG, answerBuffer.toString(), model.language);
                answerBuffer.setLength(0);
            }
            ArrayList<Object> history = model.history;
            // Replies get a random sid and type 1. User lines get type 0.
            String uuid = UUID.randomUUID().toString();
            String finalContent = questionBuffer.toString();
            AIChatListItem item = new AIChatListItem(uuid, 1, finalContent);
            history.add(item);

            // UI update if attached
            if (model.resultListener != null) {
                // The live history list is passed, not a copy.
                ArrayList<Object> displayList = history;
                model.resultListener.dispatch(displayList);
            }
            model.isLlmBusy = false;
        }
    }

    /**
     * Called when RTASR returns speech transcription results.
     *
     * <p>Handles:
     * - Adding transcribed text to the history.
     * - Triggering a new LLM request when a complete transcription is available.
     *
     * @param result  the RTASR result object
     * @param usrTag  user-provided tag for correlation
     */
    @Override
    public void onResult(RTASR.RtAsrResult result, Object usrTag) {
        Logger2.info(TAG, "-----------------------------------");
        Logger2.info(TAG, "data:" + result.getData());
        String rawResult = result.getRawResult();
        Logger2.info(TAG, "RawResult:" + rawResult);
        Logger2.info(TAG, "data status:" + result.getStatus());
        String src = result.getTransResult().getSrc();
        String dst = result.getTransResult().getDst();
        Logger2.info(TAG, "src:" + src);
        Logger2.info(TAG, "dst:" + dst);
        int transStatus = result.getTransResult().getStatus();
        Logger2.info(TAG, "transstatus:" + transStatus);
        String sid = result.getSid();
        Logger2.info(TAG, "sid:" + sid);
        Logger2.info(TAG, "tag:" + usrTag);
        Logger2.info(TAG, "-----------------------------------");
        int status = result.getStatus();
        String flat = result.getData();
        // Only final, non-blank transcriptions during an active call lead to a request.
        if (status == 2 && model.isAiCall && !TextUtils2.isBlank(flat)) {
            AiChatCallModel model1 = model;
            // While muted the transcription is dropped entirely, including from the history.
            boolean ismute = model1.isServiceBound && model1.callRecordService2 != null && model1.callRecordService2.muted;
            if (!ismute) {
                // Playback of the previous reply stops before a new question is handled.
                AudioStateHolder.routeState.stop(null);
                // 若 之前AI中还有任务 就立即停止
                if (this.model.llm != null) {
                    this.model.llm.stop();
                    model.isLlmBusy = false;
                }

                // The stripped text is used for both the request and the history line.
                flat = TextUtils2.stripLeadingPunctuation(flat);
                LLM llm = model.llm;
                if (llm == null) {
                    Logger2.error(TAG, "startLLM failed,please setLLMConfig before!");
                } else if (model.isLlmBusy) {
                    Logger2.error(TAG, "session not finished");
                } else {
                    String PROMPT = PlayType.prompt;
                    // Start new LLM request: answer rules followed by the user input
                    int ret = llm.arun("\u4ee5\u4e0b\u662f\u56de\u7b54\u7684\u8981\u6c42\u548c\u989d\u5916\u4fe1\u606f:1.100\u5b57\u4ee5\u5185;2.\u56de\u7b54\u6587\u5b57\u8981\u7528\u63d0\u95ee\u6587\u5b57\u7684\u8bed\u8a00;(\u56de\u7b54\u4e2d\u4e0d\u8981\u63d0\u53ca\u672c\u53e5)"
                            + flat, TAG);
                    if (ret != 0) {
                        Logger2.error(TAG, "startLLM failed: " + ret);
                        // A failed start leaves both buffers as they were.
                        model.isLlmBusy = false;
                    } else {
                        // Clear buffers before streaming new response
                        model.questionBuffer.setLength(0);
                        model.answerBuffer.setLength(0);
                        model.isLlmBusy = true;
                    }
                }

                // Add dialog line to history
                AIChatListItem item = new AIChatListItem(UUID.randomUUID().toString(), 0, flat);
                // The user line is recorded even when the request was skipped or failed.
                ArrayList<Object> localList = model.history;
                localList.add(item);

                // UI list update
                if (model.history != null) {
                    if (model.resultListener != null) {
                        model.resultListener.dispatch(model.history);
                    }
                }
            }
        }

        // Status 3 ends the call the same way an error does.
        if (status == 3) {
            model.isAiCall = false;
            model.isRunning = false;
            Logger2.debug(TAG, "isEnd");
        }
    }
}
